/*
 * Holds one variable passed to a workflow trigger and reads or writes it as the children of a
 * single variable element. The owning page content either creates that element and calls
 * fillXMLDoc on it, or builds this object from an existing element, which runs
 * initByXMLExpression. Scope decides whether activityId is kept: setScope, setActivityId and the
 * full constructor all store an empty activityId unless scope is activity. The fromItem flag
 * decides which child holds the value: xpath when true, value when false.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.processpages.pagecontent;

import com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent;

import org.dom4j.Element;
import org.dom4j.Node;

public class ProcessWorkflowTriggerPageContentVariable extends ExtensibleXMLEditorPageContent {

    private String name;

    /**
     * The expected values are the two in DEFAULT_SCOPEVALUES; other text is stored as given but
     * then counts as neither scope.
     */
    private String scope;// process , activity

    private String activityId;

    private String type;

    private boolean isFromItem;

    private String value;

    public static final String ELEMENTNAME_NAME = "name"; //$NON-NLS-1$

    public static final String ELEMENTNAME_SCOPE = "scope"; //$NON-NLS-1$

    public static final String ELEMENTNAME_ACTIVITYID = "activityId"; //$NON-NLS-1$

    public static final String ELEMENTNAME_TYPE = "type"; //$NON-NLS-1$

    public static final String ELEMENTNAME_FROMITEM = "fromItem"; //$NON-NLS-1$

    public static final String ELEMENTNAME_VALUE = "value"; //$NON-NLS-1$        

    public static final String ELEMENTNAME_XPATH = "xpath"; //$NON-NLS-1$  

    public static final String DEFAULT_SCOPEVALUE_PROCESS = "process"; //$NON-NLS-1$

    public static final String DEFAULT_SCOPEVALUE_ACTIVITY = "activity"; //$NON-NLS-1$

    public static final String[] DEFAULT_SCOPEVALUES = { DEFAULT_SCOPEVALUE_PROCESS, DEFAULT_SCOPEVALUE_ACTIVITY };

    /**
     * Type names offered for a variable; setType stores any string without checking it against
     * this list.
     */
    public static final String[] DEFAULT_TYPEVALUES = { "Boolean", "Byte", "Char", "Double", "Float", "Integer", "Long",
            "Short", "String" }; //$NON-NLS-1$

    public ProcessWorkflowTriggerPageContentVariable() {

    }

    /**
     * Fields are assigned directly here rather than through the setters, with the same activityId
     * rule applied once scope is known.
     */
    public ProcessWorkflowTriggerPageContentVariable(String name, String scope, String activityId, String type,
            boolean isFromItem, String value) {
        this.name = name;
        this.scope = scope;

        this.activityId = activityId;
        // an activity id only makes sense for the activity scope
        if (!DEFAULT_SCOPEVALUE_ACTIVITY.equals(scope)) {
            this.activityId = "";
        }
        this.type = type;
        this.isFromItem = isFromItem;
        this.value = value;
    }

    public ProcessWorkflowTriggerPageContentVariable(Element parent) {
        // Reads all fields from the children of the given element; a null argument fails the
        // instanceof check and falls back to initToDefault.
        initByXMLExpression((Node) parent);
    }

    @Override
    protected String getRootElementName() {
        return "parameters"; //$NON-NLS-1$
    }

    @Override
    protected void fillXMLDoc(Node parent) {
        // Writes children straight into the element it is given, so getRootElementName plays no
        // part here.
        if (!(parent instanceof Element))
            return;

        ((Element) parent).addElement(ELEMENTNAME_SCOPE).setText(this.getScope());
        // activityId is written only for the activity scope, matching the rule that it is empty
        // otherwise.
        if (DEFAULT_SCOPEVALUE_ACTIVITY.equals(this.getScope()))
            ((Element) parent).addElement(ELEMENTNAME_ACTIVITYID).setText(this.getActivityId());

        ((Element) parent).addElement(ELEMENTNAME_NAME).setText(this.getName());
        ((Element) parent).addElement(ELEMENTNAME_TYPE).setText(this.getType());
        ((Element) parent).addElement(ELEMENTNAME_FROMITEM).setText(String.valueOf(this.isFromItem()));
        // The single value field goes to xpath or to value depending on fromItem, and
        // initByXMLExpression reads it back from the same child.
        if (this.isFromItem())
            ((Element) parent).addElement(ELEMENTNAME_XPATH).setText(this.getValue());
        else
            ((Element) parent).addElement(ELEMENTNAME_VALUE).setText(this.getValue());
    }

    @Override
    protected void initToDefault() {
        name = "";
        scope = "";
        activityId = "";
        type = "String";
        // A fresh variable takes its value from an item path by default, with type String.
        isFromItem = true;
        value = "";
    }

    @Override
    protected void initByXMLExpression(Node parent) {
        if (!(parent instanceof Element)) {
            initToDefault();
            return;
        }
        // Scope must be set before activityId, because setActivityId discards the id when the
        // stored scope is not activity; for example, scope process with activityId a1 in the XML
        // leaves activityId empty.
        this.setScope(getSingleValueByPath(parent, ELEMENTNAME_SCOPE, ""));
        this.setActivityId(getSingleValueByPath(parent, ELEMENTNAME_ACTIVITYID, ""));
        this.setName(getSingleValueByPath(parent, ELEMENTNAME_NAME, ""));
        this.setType(getSingleValueByPath(parent, ELEMENTNAME_TYPE, ""));
        try {
            // A missing fromItem child falls back to the empty string, which parseBoolean turns
            // into false, so the value is then read from the value child rather than xpath.
            this.setFromItem(Boolean.parseBoolean(getSingleValueByPath(parent, ELEMENTNAME_FROMITEM, "")));
        } catch (Exception e) {
            this.setFromItem(true);
        }
        if (this.isFromItem())
            this.setValue(getSingleValueByPath(parent, ELEMENTNAME_XPATH, ""));
        else
            this.setValue(getSingleValueByPath(parent, ELEMENTNAME_VALUE, ""));

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScope() {
        return scope;
    }

    public boolean isProcessScope() {
        return DEFAULT_SCOPEVALUE_PROCESS.equals(scope);
    }

    public boolean isActivityScope() {
        return DEFAULT_SCOPEVALUE_ACTIVITY.equals(scope);
    }

    public void setScope(String scope) {
        this.scope = scope;
        if (!DEFAULT_SCOPEVALUE_ACTIVITY.equals(scope))
            this.activityId = "";
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * Checks the scope already stored, so calling this before setScope can drop the id.
     */
    public void setActivityId(String activityId) {
        if (!DEFAULT_SCOPEVALUE_ACTIVITY.equals(scope))
            this.activityId = "";
        else
            this.activityId = activityId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFromItem() {
        return isFromItem;
    }

    public void setFromItem(boolean isFromItem) {
        this.isFromItem = isFromItem;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
