/*
 * Stores the record as an XML string and reparses it on every call: reads go through the JDK DOM
 * and XPath, while setValue edits through dom4j and writes the string back. Every right, mandatory
 * and label check first asks declaration, which walks the schema string step by step along the
 * path, descending into inline or named complex types and extension bases through fields and
 * collect. List, map and table reads return empty results when rights are missing, while getValue
 * and setValue throw.
 */
package org.talend.mdm.workflow.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The process context of one MDM record: the record XML, where it lives (container, model, entity), the entity's
 * schema (XSD of the data model) and the process and users it belongs to. Values are read with XPath on the record;
 * rights, mandatory fields, labels and keys come from the schema. Without lenient security a field the schema does
 * not declare can neither be read nor written.
 */
public class MDMContextImpl implements MDMContext {

    private static final long serialVersionUID = 1L;

    private String dataContainer;

    private String dataModel;

    private String entityName;

    /**
     * The record XML; reads parse it anew each time and setValue replaces it.
     */
    private String xmlRecord;

    /**
     * XSD text; null or empty makes declaration return null for every path.
     */
    private String schema;

    private String processId;

    private String processVersion;

    private String initiatorUsername;

    private String updateUsername;

    private String updateReport;

    /**
     * When true, every path counts as readable and writable, even with no schema.
     */
    private boolean lenientSecurity;

    /**
     * Only stored and returned by this class.
     */
    private boolean useRawValues;

    @Override
    public Object getValue(String key) throws WorkflowAccessRightException {
        if (!canReadValue(key)) {
            throw new WorkflowAccessRightException("No right to read " + key); //$NON-NLS-1$
        }
        List<String> values = getValuesAsList(key);
        // Collapses the list: no nodes gives null, one gives that String, several give the whole
        // list.
        return values.isEmpty() ? null : values.size() == 1 ? values.get(0) : values;
    }

    @Override
    public void setValue(String key, Object value) throws WorkflowAccessRightException {
        if (!canWriteValue(key)) {
            throw new WorkflowAccessRightException("No right to write " + key); //$NON-NLS-1$
        }
        // Edits a dom4j tree parsed from xmlRecord; the serialized result is stored back at the
        // end.
        Element record = dom4j(xmlRecord).getRootElement();
        String[] steps = steps(key);
        // The first step must name the record's root, so "Product/Price" only works on a <Product>
        // record.
        if (!record.getName().equals(steps[0])) {
            throw new IllegalArgumentException(key + " is not a field of " + record.getName()); //$NON-NLS-1$
        }
        Element current = record;
        // Follows the first child of each name and creates any missing one. On
        // <Product><Id>1</Id></Product>, the key Product/Price/Amount adds
        // <Price><Amount/></Price> and then sets its text.
        for (int i = 1; i < steps.length; i++) {
            Element child = current.element(steps[i]);
            current = child != null ? child : current.addElement(steps[i]);
        }
        current.setText(value == null ? "" : value.toString()); //$NON-NLS-1$
        xmlRecord = record.asXML();
    }

    /**
     * Sets the text of the entity element itself.
     */
    @Override
    public void setValue(String value) throws WorkflowAccessRightException {
        // A one-step path skips the descent loop in setValue, and the record root must carry the
        // entity's name.
        setValue(entityName, value);
    }

    @Override
    public List<String> getValuesAsList(String xpathAssertion) {
        List<String> values = new ArrayList<String>();
        // Missing rights give an empty list, the same result as a path that matches nothing.
        if (!canReadValue(xpathAssertion)) {
            return values;
        }
        // The XPath runs on the document node, so paths start with the root name, such as
        // Product/Id; each node contributes the text of all its descendants.
        NodeList nodes = nodes(record(), xpathAssertion);
        for (int i = 0; i < nodes.getLength(); i++) {
            values.add(nodes.item(i).getTextContent());
        }
        return values;
    }

    /**
     * Keys and values pair up in document order; with the optional expression they are read inside each node it
     * finds (one pair per node).
     */
    @Override
    public Map<String, String> getValuesAsMap(String keyXpathAssertion, String valueXpathAssertion, String optXpathAssertion) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // Rights are checked on the combined path: scope Items/Item with key Code is checked as
        // Items/Item/Code.
        String scopePath = optXpathAssertion == null ? "" : optXpathAssertion + "/"; //$NON-NLS-1$ //$NON-NLS-2$
        if (!canReadValue(scopePath + keyXpathAssertion) || !canReadValue(scopePath + valueXpathAssertion)) {
            return map;
        }
        List<Node> scopes = new ArrayList<Node>();
        if (optXpathAssertion == null) {
            // Without a scope the document node is the only one, so key and value paths start at
            // the root name.
            scopes.add(record());
        } else {
            NodeList nodes = nodes(record(), optXpathAssertion);
            for (int i = 0; i < nodes.getLength(); i++) {
                scopes.add(nodes.item(i));
            }
        }
        for (Node scope : scopes) {
            NodeList keys = nodes(scope, keyXpathAssertion);
            NodeList values = nodes(scope, valueXpathAssertion);
            // Pairs by index and stops at the shorter list: keys a,b,c with values 1,2 give {a=1,
            // b=2}. A repeated key keeps its latest value at its first position.
            for (int i = 0; i < Math.min(keys.getLength(), values.getLength()); i++) {
                map.put(keys.item(i).getTextContent(), values.item(i).getTextContent());
            }
        }
        return map;
    }

    @Override
    public List<Map<String, String>> getValuesAsTable(String xpathAssertion) {
        List<Map<String, String>> table = new ArrayList<Map<String, String>>();
        if (!canReadValue(xpathAssertion)) {
            return table;
        }
        NodeList nodes = nodes(record(), xpathAssertion);
        for (int i = 0; i < nodes.getLength(); i++) {
            Map<String, String> row = new LinkedHashMap<String, String>();
            // One row per matched node; only element children count, and a repeated child name
            // keeps its last text.
            NodeList children = nodes.item(i).getChildNodes();
            for (int j = 0; j < children.getLength(); j++) {
                if (children.item(j).getNodeType() == Node.ELEMENT_NODE) {
                    row.put(children.item(j).getNodeName(), children.item(j).getTextContent());
                }
            }
            table.add(row);
        }
        return table;
    }

    /**
     * Each foreign-key value {@code [id1][id2]} found at the path becomes one row of ids.
     */
    @Override
    public List<List<String>> getFKResolution(String xpath) throws ParserConfigurationException, IOException, SAXException {
        List<List<String>> rows = new ArrayList<List<String>>();
        for (String value : getValuesAsList(xpath)) {
            List<String> ids = new ArrayList<String>();
            // Collects each bracketed group: "[12][FR]" gives [12, FR], "[]" gives one empty id,
            // and a value without brackets such as "12" becomes a one-item row.
            Matcher matcher = Pattern.compile("\\[([^\\]]*)\\]").matcher(value); //$NON-NLS-1$
            while (matcher.find()) {
                ids.add(matcher.group(1));
            }
            rows.add(ids.isEmpty() ? Arrays.asList(value) : ids);
        }
        return rows;
    }

    @Override
    public boolean canReadValue(String xpath) {
        // A path counts only when each step names a declared element, so a step such as Id[1] or
        // @lang finds no declaration.
        return lenientSecurity || declaration(xpath) != null;
    }

    @Override
    public boolean canWriteValue(String xpath) {
        return lenientSecurity || declaration(xpath) != null;
    }

    @Override
    public boolean isMandatory(String key) {
        Element declaration = declaration(key);
        // An absent minOccurs counts as mandatory, the XSD default being 1; an undeclared path is
        // never mandatory.
        return declaration != null && !"0".equals(declaration.attributeValue("minOccurs")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * The X_Label_&lt;LANGUAGE&gt; annotation of the field, else its name.
     */
    @Override
    public String getFieldLabel(Locale locale, String fieldPath) {
        Element declaration = declaration(fieldPath);
        String[] steps = steps(fieldPath);
        if (declaration != null && declaration.element("annotation") != null) { //$NON-NLS-1$
            // Uppercased with Locale.ROOT, so French gives X_Label_FR whatever the default locale
            // is.
            String wanted = "X_Label_" + locale.getLanguage().toUpperCase(Locale.ROOT); //$NON-NLS-1$
            for (Element appinfo : children(declaration.element("annotation"), "appinfo")) { //$NON-NLS-1$
                if (wanted.equals(appinfo.attributeValue("source"))) { //$NON-NLS-1$
                    return appinfo.getTextTrim();
                }
            }
        }
        // Falls back to the last path step: Product/Price gives Price.
        return steps[steps.length - 1];
    }

    /**
     * The record's values of the key fields the schema's xsd:unique names.
     */
    @Override
    public String[] getKeyValues() {
        List<String> keys = new ArrayList<String>();
        Element entity = declaration(entityName);
        // The xsd:unique is looked for only as a direct child of the entity's declaration.
        if (entity != null && entity.element("unique") != null) { //$NON-NLS-1$
            for (Element field : children(entity.element("unique"), "field")) { //$NON-NLS-1$ //$NON-NLS-2$
                // Field xpaths are relative to the entity; a missing or unreadable value gives "",
                // so the array has one slot per field, in schema order.
                List<String> values = getValuesAsList(entityName + "/" + field.attributeValue("xpath")); //$NON-NLS-1$ //$NON-NLS-2$
                keys.add(values.isEmpty() ? "" : values.get(0)); //$NON-NLS-1$
            }
        }
        return keys.toArray(new String[keys.size()]);
    }

    @Override
    public MDMContext copy() {
        try {
            // Serializes this object and reads it back in memory, giving a separate instance with
            // the same field values; stream errors become IllegalStateException.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(this);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (MDMContext) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public MDMContextUser getCurrentUser() {
        // The update user wins when non-null and non-empty; otherwise the initiator is used.
        return new MDMContextUser(updateUsername != null && !updateUsername.isEmpty() ? updateUsername : initiatorUsername);
    }

    private Node record() {
        try {
            // A default factory, so the record is parsed without namespace awareness; parse errors
            // become IllegalStateException.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xmlRecord)));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalStateException("Record is not well-formed XML: " + e.getMessage(), e); //$NON-NLS-1$
        }
    }

    private static NodeList nodes(Node scope, String xpath) {
        try {
            // A new XPath object per call; a bad expression becomes IllegalArgumentException.
            return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, scope, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            throw new IllegalArgumentException("Bad XPath " + xpath, e); //$NON-NLS-1$
        }
    }

    private static Document dom4j(String xml) {
        try {
            return DocumentHelper.parseText(xml);
        } catch (DocumentException e) {
            throw new IllegalStateException("Not well-formed XML: " + e.getMessage(), e); //$NON-NLS-1$
        }
    }

    private static String[] steps(String path) {
        // Strips leading slashes before splitting, so "/Product/Id" and "//Product/Id" both give
        // [Product, Id].
        return path.replaceFirst("^/+", "").split("/"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    @SuppressWarnings("unchecked")
    static List<Element> children(Element parent, String name) {
        return parent.elements(name);
    }

    /**
     * The schema's element declaration of a path {@code Entity/a/b}, or null.
     */
    private Element declaration(String path) {
        // With no schema every path is undeclared, leaving lenientSecurity as the only source of
        // rights.
        if (schema == null || schema.isEmpty()) {
            return null;
        }
        Element xsd = dom4j(schema).getRootElement();
        Element current = null;
        for (String step : steps(path)) {
            // The first step must match a top-level element declaration; each later step must be
            // among the previous one's fields, so Product/Price needs Price declared inside
            // Product's type.
            current = current == null ? named(children(xsd, "element"), step) : named(fields(xsd, current), step); //$NON-NLS-1$
            if (current == null) {
                return null;
            }
        }
        return current;
    }

    static Element named(List<Element> declarations, String name) {
        for (Element declaration : declarations) {
            if (name.equals(declaration.attributeValue("name"))) { //$NON-NLS-1$
                return declaration;
            }
        }
        return null;
    }

    /**
     * The field declarations of an element: those of its anonymous or named complex type (inside sequence, all or
     * choice), those of the base type of an extension first.
     */
    static List<Element> fields(Element xsd, Element declaration) {
        // An inline complexType takes precedence over a type attribute.
        Element type = declaration.element("complexType"); //$NON-NLS-1$
        String typeName = declaration.attributeValue("type"); //$NON-NLS-1$
        if (type == null && typeName != null) {
            // Strips the prefix: "tns:ProductType" gives ProductType, and without a colon indexOf
            // returns -1 so the whole name is kept. A simple-typed element has no complex type and
            // yields no fields.
            type = named(children(xsd, "complexType"), typeName.substring(typeName.indexOf(':') + 1)); //$NON-NLS-1$
        }
        List<Element> fields = new ArrayList<Element>();
        if (type != null) {
            collect(xsd, type, fields);
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static void collect(Element xsd, Element group, List<Element> fields) {
        // Only an extension names a base; the base type's fields are collected first, so they come
        // before the extension's own.
        String base = "extension".equals(group.getName()) ? group.attributeValue("base") : null; //$NON-NLS-1$ //$NON-NLS-2$
        Element baseType = base == null ? null : named(children(xsd, "complexType"), base.substring(base.indexOf(':') + 1)); //$NON-NLS-1$
        if (baseType != null) {
            collect(xsd, baseType, fields);
        }
        // Element children are taken as fields and not searched further, and annotations are
        // skipped. Any other child, such as sequence, choice, all or complexContent, is searched
        // recursively.
        for (Element child : (List<Element>) group.elements()) {
            if ("element".equals(child.getName())) { //$NON-NLS-1$
                fields.add(child);
            } else if (!"annotation".equals(child.getName())) { //$NON-NLS-1$
                collect(xsd, child, fields);
            }
        }
    }

    public void setDataContainer(String dataContainer) {
        this.dataContainer = dataContainer;
    }

    @Override
    public String getDataContainer() {
        return dataContainer;
    }

    public void setDataModel(String dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public String getDataModel() {
        return dataModel;
    }

    @Override
    public void setEntityName(String entityName) {
        // Used as the root path step by setValue(String) and getKeyValues.
        this.entityName = entityName;
    }

    @Override
    public String getEntityName() {
        return entityName;
    }

    @Override
    public void setXmlRecord(String xmlRecord) {
        this.xmlRecord = xmlRecord;
    }

    @Override
    public String getXmlRecord() {
        return xmlRecord;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSchema() {
        return schema;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    @Override
    public String getProcessId() {
        return processId;
    }

    public void setProcessVersion(String processVersion) {
        this.processVersion = processVersion;
    }

    @Override
    public String getProcessVersion() {
        return processVersion;
    }

    public void setInitiatorUsername(String initiatorUsername) {
        this.initiatorUsername = initiatorUsername;
    }

    @Override
    public String getInitiatorUsername() {
        return initiatorUsername;
    }

    @Override
    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }

    @Override
    public String getUpdateUsername() {
        return updateUsername;
    }

    public void setUpdateReport(String updateReport) {
        this.updateReport = updateReport;
    }

    @Override
    public String getUpdateReport() {
        return updateReport;
    }

    @Override
    public void setLenientSecurity(boolean lenientSecurity) {
        this.lenientSecurity = lenientSecurity;
    }

    @Override
    public void setUseRawValues(boolean useRawValues) {
        this.useRawValues = useRawValues;
    }

    @Override
    public boolean isUseRawValues() {
        return useRawValues;
    }
}
