package org.talend.mdm.workflow.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.talend.mdm.webservice.TMDMService;
import org.talend.mdm.webservice.WSDataClusterPK;
import org.talend.mdm.webservice.WSDataModelPK;
import org.talend.mdm.webservice.WSGetDataModel;
import org.talend.mdm.webservice.WSPartialPutItem;
import org.talend.mdm.webservice.WSPutItem;
import org.talend.mdm.webservice.WSPutItemWithCustomReport;
import org.talend.mdm.webservice.WSPutItemWithReport;

/**
 * Writes one record to MDM: a whole put with an update report, or a partial update or partial delete of the items
 * under a pivot. The record is built from the update map ({@code Entity/path/field -> value}), unless the map holds
 * an {@link MDMContext} under {@link MDMContext#MDM_CONTEXT_KEY}: then the record, entity and update report are the
 * context's. The record's elements are written in the order of their declaration in the data model on the server,
 * whose schema the server checks the record against.
 */
public class TalendMDMItemUpdater extends TalendMDMAdapter {

    private boolean partial;

    private String dataCluster;

    private String dataModel;

    private Map<String, Object> itemUpdateMap;

    private String pivot;

    private String key;

    private boolean overwrite;

    private boolean delete;

    private Integer position;

    public TalendMDMItemUpdater(String endpointUrl, String user, String password) {
        super(endpointUrl, user, password);
    }

    /**
     * @param updateUser the user the update report names; null or empty for the connected user
     */
    public void update(String updateUser) {
        if (itemUpdateMap == null || itemUpdateMap.isEmpty()) {
            throw new IllegalArgumentException("Nothing to update: the update map is empty"); //$NON-NLS-1$
        }
        String xml;
        String report = null;
        Object value = itemUpdateMap.get(MDMContext.MDM_CONTEXT_KEY);
        if (value instanceof MDMContext) {
            MDMContext context = (MDMContext) value;
            xml = context.getXmlRecord();
            String root = parse(xml).getName();
            if (!root.equals(context.getEntityName())) {
                throw new IllegalArgumentException("Context record " + root + " is not an entity " + context.getEntityName()); //$NON-NLS-1$ //$NON-NLS-2$
            }
            report = context.getUpdateReport();
        } else {
            xml = toXml(itemUpdateMap);
        }
        TMDMService port = getPort();
        xml = inModelOrder(port, xml);
        if (partial || delete) {
            port.partialPutItem(new WSPartialPutItem(xml, dataCluster, dataModel, pivot, key, position, overwrite, SOURCE,
                    Boolean.TRUE, delete));
            return;
        }
        WSPutItemWithReport put = new WSPutItemWithReport(new WSPutItem(new WSDataClusterPK(dataCluster), xml,
                new WSDataModelPK(dataModel)), SOURCE);
        String reportUser = updateUser == null || updateUser.isEmpty() ? null : updateUser;
        if (reportUser != null || report != null) {
            port.putItemWithCustomReport(new WSPutItemWithCustomReport(put, reportUser, report));
        } else {
            port.putItemWithReport(put);
        }
    }

    private static Element parse(String xml) {
        try {
            return DocumentHelper.parseText(xml).getRootElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("Record is not well-formed XML: " + e.getMessage(), e); //$NON-NLS-1$
        }
    }

    /**
     * The record with the child elements of each element in the order of their declaration in the data model.
     */
    private String inModelOrder(TMDMService port, String xml) {
        Element record = parse(xml);
        Element xsd = parse(port.getDataModel(new WSGetDataModel(new WSDataModelPK(dataModel))).getXsdSchema());
        order(xsd, MDMContextImpl.named(MDMContextImpl.children(xsd, "element"), record.getName()), record); //$NON-NLS-1$
        return record.asXML();
    }

    @SuppressWarnings("unchecked")
    private static void order(Element xsd, Element declaration, Element element) {
        if (declaration == null) {
            return;
        }
        List<Element> fields = MDMContextImpl.fields(xsd, declaration);
        List<String> names = new ArrayList<String>();
        for (Element field : fields) {
            names.add(field.attributeValue("name")); //$NON-NLS-1$
        }
        List<Element> children = new ArrayList<Element>(element.elements());
        // a stable sort: undeclared elements go last, repeated ones keep their order
        children.sort(Comparator.comparingInt(
                child -> names.contains(child.getName()) ? names.indexOf(child.getName()) : names.size()));
        for (Element child : children) {
            element.remove(child);
            element.add(child);
            order(xsd, MDMContextImpl.named(fields, child.getName()), child);
        }
    }

    /**
     * One element per path; all paths start with the same entity.
     */
    static String toXml(Map<String, Object> values) {
        Document document = DocumentHelper.createDocument();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String[] steps = entry.getKey().replaceFirst("^/+", "").split("/"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            Element current = document.getRootElement();
            if (current == null) {
                current = document.addElement(steps[0]);
            } else if (!current.getName().equals(steps[0])) {
                throw new IllegalArgumentException("Path " + entry.getKey() + " is not in entity " + current.getName()); //$NON-NLS-1$ //$NON-NLS-2$
            }
            for (int i = 1; i < steps.length; i++) {
                Element child = current.element(steps[i]);
                current = child != null ? child : current.addElement(steps[i]);
            }
            current.setText(entry.getValue() == null ? "" : entry.getValue().toString()); //$NON-NLS-1$
        }
        return document.getRootElement().asXML();
    }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    public void setDataCluster(String dataCluster) {
        this.dataCluster = dataCluster;
    }

    public void setDataModel(String dataModel) {
        this.dataModel = dataModel;
    }

    public void setItemUpdateMap(Map<String, Object> itemUpdateMap) {
        this.itemUpdateMap = itemUpdateMap;
    }

    public void setPivot(String pivot) {
        this.pivot = pivot;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
