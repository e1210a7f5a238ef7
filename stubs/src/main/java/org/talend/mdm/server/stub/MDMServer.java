// Stand-in for the MDM server: one small in-memory server per endpoint URL that keeps users, data containers,
// records (XML by entity and key), data models (XSD), views, stored procedures and update reports, and answers from them.
// A put record must validate against its data model's schema.
package org.talend.mdm.server.stub;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.xml.sax.SAXException;

public class MDMServer {

    private static final Map<String, MDMServer> SERVERS = new HashMap<String, MDMServer>();

    private final String url;

    private final Map<String, String> users = new HashMap<String, String>();

    /** container -> record key (entity + ids) -> record */
    private final Map<String, Map<String, Record>> containers = new TreeMap<String, Map<String, Record>>();

    private final Map<String, String> dataModels = new TreeMap<String, String>();

    private final Map<String, View> views = new TreeMap<String, View>();

    private final Map<String, String> storedProcedures = new TreeMap<String, String>();

    private final List<UpdateReport> updateReports = new ArrayList<UpdateReport>();

    private MDMServer(String url) {
        this.url = url;
    }

    /**
     * Starts a server at the URL, or returns the one already bound there.
     */
    public static synchronized MDMServer bind(String url) {
        return SERVERS.computeIfAbsent(normalize(url), MDMServer::new);
    }

    /**
     * The server bound at the URL, or null when nothing listens there.
     */
    public static synchronized MDMServer lookup(String url) {
        return url == null ? null : SERVERS.get(normalize(url));
    }

    public static synchronized void unbind(String url) {
        SERVERS.remove(normalize(url));
    }

    private static String normalize(String url) {
        String u = url.trim();
        return u.endsWith("/") ? u.substring(0, u.length() - 1) : u; //$NON-NLS-1$
    }

    public String getUrl() {
        return url;
    }

    public synchronized void addUser(String name, String password) {
        users.put(name, password);
    }

    public synchronized boolean authenticate(String name, String password) {
        return name != null && password != null && password.equals(users.get(name));
    }

    // data containers

    public synchronized void createDataContainer(String name) {
        containers.putIfAbsent(name, new LinkedHashMap<String, Record>());
    }

    public synchronized boolean existsDataContainer(String name) {
        return containers.containsKey(name);
    }

    public synchronized void deleteDataContainer(String name) {
        containers.remove(name);
    }

    public synchronized List<String> getDataContainerNames() {
        return new ArrayList<String>(containers.keySet());
    }

    private Map<String, Record> container(String name) {
        Map<String, Record> records = containers.get(name);
        if (records == null) {
            throw new IllegalArgumentException("Data container '" + name + "' does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return records;
    }

    // data models

    public synchronized void putDataModel(String name, String xsd) {
        parse(xsd);
        dataModels.put(name, xsd);
    }

    public synchronized String getDataModel(String name) {
        return dataModels.get(name);
    }

    public synchronized List<String> getDataModelNames() {
        return new ArrayList<String>(dataModels.keySet());
    }

    /**
     * The key fields of an entity, read from the xsd:unique of its declaration in the data model.
     */
    public synchronized List<String> getKeyFields(String dataModel, String entity) {
        String xsd = dataModels.get(dataModel);
        if (xsd == null) {
            throw new IllegalArgumentException("Data model '" + dataModel + "' does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        for (Element declaration : children(parse(xsd).getRootElement(), "element")) { //$NON-NLS-1$
            if (entity.equals(declaration.attributeValue("name"))) { //$NON-NLS-1$
                List<String> keys = new ArrayList<String>();
                Element unique = declaration.element("unique"); //$NON-NLS-1$
                if (unique != null) {
                    for (Element field : children(unique, "field")) { //$NON-NLS-1$
                        keys.add(field.attributeValue("xpath")); //$NON-NLS-1$
                    }
                }
                return keys;
            }
        }
        throw new IllegalArgumentException("Entity '" + entity + "' is not in data model '" + dataModel + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    // records

    /**
     * Stores a record under the ids its data model's key gives it, and writes an update report. A record that does
     * not validate against the data model is refused.
     */
    public synchronized String[] putRecord(String container, String dataModel, String xml, String user, String source,
            String customReport) {
        Map<String, Record> records = container(container);
        Element root = parse(xml).getRootElement();
        String[] ids = ids(dataModel, root);
        String key = key(root.getName(), ids);
        validate(dataModel, root);
        String operation = records.containsKey(key) ? "UPDATE" : "CREATE"; //$NON-NLS-1$ //$NON-NLS-2$
        records.put(key, new Record(root.getName(), ids, root.asXML(), dataModel));
        updateReports.add(new UpdateReport(user, source, operation, container, dataModel, root.getName(), ids, customReport));
        return ids;
    }

    /**
     * Stores a record as given, with its ids (as an import of container content does); it is checked against its
     * data model only when the server knows that model.
     */
    public synchronized void putRecord(String container, String dataModel, String entity, String[] ids, String xml) {
        Element root = parse(xml).getRootElement();
        if (dataModel != null && dataModels.containsKey(dataModel)) {
            validate(dataModel, root);
        }
        container(container).put(key(entity, ids), new Record(entity, ids.clone(), root.asXML(), dataModel));
    }

    /**
     * Checks a record against the schema of its data model, as the server does before it stores one.
     */
    private void validate(String dataModel, Element record) {
        try {
            SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                    .newSchema(new StreamSource(new StringReader(dataModels.get(dataModel)))).newValidator()
                    .validate(new StreamSource(new StringReader(record.asXML())));
        } catch (SAXException | IOException e) {
            throw new IllegalArgumentException("Record " + record.getName() + " does not validate against data model '" //$NON-NLS-1$ //$NON-NLS-2$
                    + dataModel + "': " + e.getMessage(), e); //$NON-NLS-1$
        }
    }

    public synchronized String getRecord(String container, String entity, String... ids) {
        Record record = findRecord(container, entity, ids);
        return record == null ? null : record.xml;
    }

    public synchronized Record findRecord(String container, String entity, String... ids) {
        return container(container).get(key(entity, ids));
    }

    public synchronized List<Record> getRecords(String container) {
        return new ArrayList<Record>(container(container).values());
    }

    /**
     * Merges (or, with delete, removes) the items found at the pivot in the given XML into the stored record: an item
     * is matched by the value at keyXPath inside it (without key, by its whole text); a match is replaced when
     * overwrite is set, anything else is inserted at the position (or appended when the position is -1). The merged
     * record must validate against the data model. With report, an update report is written.
     */
    public synchronized String[] partialPut(String container, String dataModel, String xml, String pivot, String keyXPath,
            int position, boolean overwrite, boolean delete, boolean report, String user, String source) {
        Map<String, Record> records = container(container);
        Element given = parse(xml).getRootElement();
        String[] ids = ids(dataModel, given);
        Record record = records.get(key(given.getName(), ids));
        if (record == null) {
            throw new IllegalArgumentException("Record " + key(given.getName(), ids) + " does not exist in '" + container + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        String[] steps = steps(pivot);
        if (!given.getName().equals(steps[0]) || steps.length < 2) {
            throw new IllegalArgumentException("Pivot '" + pivot + "' is not a path inside " + given.getName()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        Element stored = parse(record.xml).getRootElement();
        Element parent = stored;
        for (int i = 1; i < steps.length - 1; i++) {
            Element child = parent.element(steps[i]);
            parent = child != null ? child : parent.addElement(steps[i]);
        }
        String itemName = steps[steps.length - 1];
        String[] keySteps = keyXPath == null || keyXPath.trim().isEmpty() ? null : steps(keyXPath);
        for (Element item : select(given, pivot)) {
            String itemKey = keySteps == null ? item.getStringValue() : value(item, keySteps);
            List<Element> existing = children(parent, itemName);
            Element match = null;
            for (Element candidate : existing) {
                if (itemKey.equals(keySteps == null ? candidate.getStringValue() : value(candidate, keySteps))) {
                    match = candidate;
                    break;
                }
            }
            @SuppressWarnings("unchecked")
            List<Node> content = parent.content();
            Element copy = item.createCopy();
            if (delete) {
                if (match != null) {
                    parent.remove(match);
                }
            } else if (match != null && overwrite) {
                content.set(content.indexOf(match), copy);
            } else if (position < 0 || position >= existing.size()) {
                int last = existing.isEmpty() ? content.size() - 1 : content.indexOf(existing.get(existing.size() - 1));
                content.add(last + 1, copy);
            } else {
                content.add(content.indexOf(existing.get(position)), copy);
            }
        }
        validate(dataModel, stored);
        records.put(key(given.getName(), ids), new Record(given.getName(), ids, stored.asXML(), dataModel));
        if (report) {
            updateReports.add(new UpdateReport(user, source, "UPDATE", container, dataModel, given.getName(), ids, null)); //$NON-NLS-1$
        }
        return ids;
    }

    private String[] ids(String dataModel, Element root) {
        List<String> keyFields = getKeyFields(dataModel, root.getName());
        String[] ids = new String[keyFields.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = value(root, steps(keyFields.get(i)));
            if (ids[i].isEmpty()) {
                throw new IllegalArgumentException("Key field '" + keyFields.get(i) + "' of " + root.getName() + " is empty"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        }
        return ids;
    }

    private static String key(String entity, String[] ids) {
        return entity + "." + String.join(".", ids); //$NON-NLS-1$ //$NON-NLS-2$
    }

    // views and stored procedures

    public synchronized void putView(String name, List<String> viewablePaths, List<Condition> conditions) {
        views.put(name, new View(new ArrayList<String>(viewablePaths), new ArrayList<Condition>(conditions)));
    }

    public synchronized boolean existsView(String name) {
        return views.containsKey(name);
    }

    /**
     * Searches a view: the records of the view's entity that meet the view's and the given conditions, ordered, then
     * skip and max applied. The first string is {@code <totalCount>n</totalCount>}, then one {@code <result>} per row
     * holding one element per viewable path.
     */
    public synchronized List<String> viewSearch(String container, String viewName, List<Condition> where, int skip,
            int maxItems, String orderBy, String direction) {
        View view = views.get(viewName);
        if (view == null) {
            throw new IllegalArgumentException("View '" + viewName + "' does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        String entity = steps(view.viewablePaths.get(0))[0];
        List<Condition> conditions = new ArrayList<Condition>(view.conditions);
        if (!conditions.isEmpty() && where != null && !where.isEmpty()) {
            Condition last = conditions.remove(conditions.size() - 1);
            conditions.add(new Condition(last.path, last.operator, last.value, "AND")); //$NON-NLS-1$
        }
        if (where != null) {
            conditions.addAll(where);
        }
        List<Element> hits = new ArrayList<Element>();
        for (Record record : container(container).values()) {
            Element root = parse(record.xml).getRootElement();
            if (record.entity.equals(entity) && Conditions.matches(root, conditions)) {
                hits.add(root);
            }
        }
        if (orderBy != null && !orderBy.isEmpty()) {
            hits.sort((a, b) -> Conditions.compare(valueAt(a, orderBy), valueAt(b, orderBy)));
            if ("descending".equalsIgnoreCase(direction) || "desc".equalsIgnoreCase(direction)) { //$NON-NLS-1$ //$NON-NLS-2$
                Collections.reverse(hits);
            }
        }
        List<String> results = new ArrayList<String>();
        results.add("<totalCount>" + hits.size() + "</totalCount>"); //$NON-NLS-1$ //$NON-NLS-2$
        int from = Math.max(skip, 0);
        int to = maxItems < 0 ? hits.size() : Math.min(hits.size(), from + maxItems);
        for (int i = from; i < to; i++) {
            Element result = DocumentHelper.createElement("result"); //$NON-NLS-1$
            for (String path : view.viewablePaths) {
                String[] pathSteps = steps(path);
                result.addElement(pathSteps[pathSteps.length - 1]).setText(valueAt(hits.get(i), path));
            }
            results.add(result.asXML());
        }
        return results;
    }

    public synchronized void putStoredProcedure(String name, String query) {
        storedProcedures.put(name, query);
    }

    public synchronized String getStoredProcedure(String name) {
        return storedProcedures.get(name);
    }

    /**
     * Runs a stored procedure: its query is an XPath whose %0, %1, ... are replaced by the parameters, evaluated on
     * each record of the container (of every container when none is given); each node found is one result.
     */
    public synchronized List<String> executeStoredProcedure(String name, String container, List<String> parameters) {
        String query = storedProcedures.get(name);
        if (query == null) {
            throw new IllegalArgumentException("Stored procedure '" + name + "' does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (parameters != null) {
            for (int i = parameters.size() - 1; i >= 0; i--) {
                query = query.replace("%" + i, parameters.get(i)); //$NON-NLS-1$
            }
        }
        List<Record> records = new ArrayList<Record>();
        for (String each : container == null ? new ArrayList<String>(containers.keySet()) : Collections.singletonList(container)) {
            records.addAll(container(each).values());
        }
        return Conditions.xpath(query, records);
    }

    public synchronized List<UpdateReport> getUpdateReports() {
        return new ArrayList<UpdateReport>(updateReports);
    }

    // workflow processes (deployed from business archives) and uploaded files

    private final Map<String, byte[]> uploads = new TreeMap<String, byte[]>();

    /** "name--version" -> { name, version } */
    private final Map<String, String[]> processes = new TreeMap<String, String[]>();

    /** "name--version" -> instances, each { id, state of its task } */
    private final Map<String, List<String[]>> processInstances = new TreeMap<String, List<String[]>>();

    /** Keeps an uploaded file and returns its path on the server. */
    public synchronized String upload(String fileName, byte[] content) {
        String path = "/uploads/" + fileName; //$NON-NLS-1$
        uploads.put(path, content.clone());
        return path;
    }

    public synchronized boolean deleteUpload(String fileName) {
        return uploads.remove("/uploads/" + fileName) != null; //$NON-NLS-1$
    }

    /**
     * Deploys the process of an uploaded business archive (its process-design.xml names the process and version).
     */
    public synchronized String[] deployProcess(String uploadedPath) {
        byte[] bar = uploads.get(uploadedPath);
        if (bar == null) {
            throw new IllegalArgumentException("No uploaded file " + uploadedPath); //$NON-NLS-1$
        }
        String design = null;
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(bar))) {
            for (java.util.zip.ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                if ("process-design.xml".equals(e.getName())) { //$NON-NLS-1$
                    design = new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("Not a business archive: " + uploadedPath, e); //$NON-NLS-1$
        }
        if (design == null) {
            throw new IllegalArgumentException("No process definition in " + uploadedPath); //$NON-NLS-1$
        }
        Element root = parse(design).getRootElement();
        String[] process = { root.attributeValue(org.dom4j.QName.get("name")), //$NON-NLS-1$
                root.attributeValue(org.dom4j.QName.get("version")) }; //$NON-NLS-1$ (not xmi:version)
        String key = process[0] + "--" + process[1]; //$NON-NLS-1$
        if (processes.containsKey(key)) {
            throw new IllegalStateException("Process " + key + " is already deployed"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        processes.put(key, process);
        return process.clone();
    }

    public synchronized boolean undeployProcess(String name, String version) {
        processInstances.remove(name + "--" + version); //$NON-NLS-1$
        return processes.remove(name + "--" + version) != null; //$NON-NLS-1$
    }

    public synchronized List<String[]> getProcessDefinitions() {
        return new ArrayList<String[]>(processes.values());
    }

    /** Starts an instance of a deployed process whose task is in the given state; returns the instance id. */
    public synchronized String startProcessInstance(String name, String version, String taskState) {
        String key = name + "--" + version; //$NON-NLS-1$
        if (!processes.containsKey(key)) {
            throw new IllegalArgumentException("Process " + key + " is not deployed"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        List<String[]> instances = processInstances.computeIfAbsent(key, k -> new ArrayList<String[]>());
        String id = key + "--" + (instances.size() + 1); //$NON-NLS-1$
        instances.add(new String[] { id, taskState });
        return id;
    }

    public synchronized List<String[]> getProcessInstances(String name, String version) {
        return new ArrayList<String[]>(processInstances.getOrDefault(name + "--" + version, Collections.<String[]> emptyList())); //$NON-NLS-1$
    }

    // XML helpers

    static Document parse(String xml) {
        try {
            return DocumentHelper.parseText(xml);
        } catch (DocumentException e) {
            throw new IllegalArgumentException("Not well-formed XML: " + e.getMessage(), e); //$NON-NLS-1$
        }
    }

    static String[] steps(String path) {
        String p = path.trim();
        while (p.startsWith("/")) { //$NON-NLS-1$
            p = p.substring(1);
        }
        return p.split("/"); //$NON-NLS-1$
    }

    @SuppressWarnings("unchecked")
    static List<Element> children(Element parent, String name) {
        return parent.elements(name);
    }

    /**
     * The elements at a path whose first step names the root.
     */
    static List<Element> select(Element root, String path) {
        String[] steps = steps(path);
        List<Element> current = new ArrayList<Element>();
        if (root.getName().equals(steps[0])) {
            current.add(root);
        }
        for (int i = 1; i < steps.length; i++) {
            List<Element> next = new ArrayList<Element>();
            for (Element element : current) {
                next.addAll(children(element, steps[i]));
            }
            current = next;
        }
        return current;
    }

    /**
     * The text at a path whose first step names the root (empty when absent).
     */
    static String valueAt(Element root, String path) {
        List<Element> found = select(root, path);
        return found.isEmpty() ? "" : found.get(0).getTextTrim(); //$NON-NLS-1$
    }

    /**
     * The text at a path relative to the element (empty when absent).
     */
    static String value(Element element, String[] steps) {
        Element current = element;
        for (String step : steps) {
            if (step.isEmpty() || ".".equals(step)) { //$NON-NLS-1$
                continue;
            }
            current = current.element(step);
            if (current == null) {
                return ""; //$NON-NLS-1$
            }
        }
        return current.getTextTrim();
    }

    // roles, service configurations, task ids of records, public resources (pictures, custom types)

    private final Map<String, String> roles = new TreeMap<String, String>();

    private final Map<String, String> serviceConfigurations = new TreeMap<String, String>();

    /** container + record key -> task id */
    private final Map<String, String> taskIds = new HashMap<String, String>();

    /** kind (e.g. "pictures") -> name -> content */
    private final Map<String, Map<String, byte[]>> resources = new TreeMap<String, Map<String, byte[]>>();

    public synchronized void putRole(String name, String xml) {
        parse(xml);
        roles.put(name, xml);
    }

    public synchronized String getRole(String name) {
        String xml = roles.get(name);
        if (xml == null) {
            throw new IllegalArgumentException("Role '" + name + "' does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return xml;
    }

    public synchronized void deleteRole(String name) {
        if (roles.remove(name) == null) {
            throw new IllegalArgumentException("Role '" + name + "' does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    public synchronized List<String> getRoleNames() {
        return new ArrayList<String>(roles.keySet());
    }

    // custom forms (name -> form XML) and the data containers that have a staging area

    private final Map<String, String> customForms = new TreeMap<String, String>();

    private final java.util.Set<String> stagingContainers = new java.util.HashSet<String>();

    public synchronized void putCustomForm(String name, String xml) {
        customForms.put(name, xml);
    }

    public synchronized String getCustomForm(String name) {
        String xml = customForms.get(name);
        if (xml == null) {
            throw new IllegalArgumentException("Custom form '" + name + "' does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return xml;
    }

    public synchronized List<String> getCustomFormNames() {
        return new ArrayList<String>(customForms.keySet());
    }

    /** Gives an existing data container its staging area. */
    public synchronized void enableStaging(String container) {
        if (!existsDataContainer(container)) {
            throw new IllegalArgumentException("Data container '" + container + "' does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        stagingContainers.add(container);
    }

    public synchronized boolean supportsStaging(String container) {
        return stagingContainers.contains(container);
    }

    public synchronized void putServiceConfiguration(String jndiName, String configuration) {
        serviceConfigurations.put(jndiName, configuration);
    }

    public synchronized String getServiceConfiguration(String jndiName) {
        return serviceConfigurations.get(jndiName);
    }

    public synchronized void setTaskId(String container, String entity, String[] ids, String taskId) {
        if (findRecord(container, entity, ids) == null) {
            throw new IllegalArgumentException("Item " + entity + java.util.Arrays.toString(ids) + " does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        taskIds.put(container + '/' + key(entity, ids), taskId);
    }

    /**
     * The record's task id, or null when it has none.
     */
    public synchronized String getTaskId(String container, String entity, String[] ids) {
        return taskIds.get(container + '/' + key(entity, ids));
    }

    public synchronized void putResource(String kind, String name, byte[] content) {
        resources.computeIfAbsent(kind, k -> new TreeMap<String, byte[]>()).put(name, content.clone());
    }

    /**
     * The resources of a kind by name (empty when there are none).
     */
    public synchronized Map<String, byte[]> getResources(String kind) {
        return new TreeMap<String, byte[]>(resources.getOrDefault(kind, Collections.<String, byte[]> emptyMap()));
    }

    /**
     * A stored record.
     */
    public static final class Record {

        public final String entity;

        public final String[] ids;

        public final String xml;

        public final String dataModel;

        Record(String entity, String[] ids, String xml, String dataModel) {
            this.entity = entity;
            this.ids = ids;
            this.xml = xml;
            this.dataModel = dataModel;
        }
    }

    /**
     * One where condition: path, operator and value as the web-service enums name them; the predicate joins it to
     * the next condition (OR, else AND) or negates it (NOT).
     */
    public static final class Condition {

        public final String path;

        public final String operator;

        public final String value;

        public final String predicate;

        public Condition(String path, String operator, String value, String predicate) {
            this.path = path;
            this.operator = operator;
            this.value = value;
            this.predicate = predicate == null ? "NONE" : predicate; //$NON-NLS-1$
        }
    }

    private static final class View {

        final List<String> viewablePaths;

        final List<Condition> conditions;

        View(List<String> viewablePaths, List<Condition> conditions) {
            this.viewablePaths = viewablePaths;
            this.conditions = conditions;
        }
    }

    /**
     * What the server wrote down about one change.
     */
    public static final class UpdateReport {

        public final String user;

        public final String source;

        public final String operation;

        public final String container;

        public final String dataModel;

        public final String entity;

        public final String[] ids;

        /** The report the caller sent, or null when the server wrote its own. */
        public final String customReport;

        UpdateReport(String user, String source, String operation, String container, String dataModel, String entity,
                String[] ids, String customReport) {
            this.user = user;
            this.source = source;
            this.operation = operation;
            this.container = container;
            this.dataModel = dataModel;
            this.entity = entity;
            this.ids = ids;
            this.customReport = customReport;
        }
    }
}
