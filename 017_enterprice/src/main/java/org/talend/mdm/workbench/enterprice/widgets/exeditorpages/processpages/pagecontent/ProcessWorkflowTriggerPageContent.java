/*
 * Holds the settings of a workflow trigger step and converts them to and from a dom4j document
 * whose root is named parameters. initToDefault sets starting values. initByXMLExpression reads
 * the fields and the variable list out of a document, and fillXMLDoc writes them back in a fixed
 * element order. Each variable is a ProcessWorkflowTriggerPageContentVariable that reads and
 * writes its own child element, so this class only creates one variable element per entry and
 * hands it over. Both initByXMLExpression and fillXMLDoc expect the variable list to exist
 * already, and initToDefault creates it.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.processpages.pagecontent;

import com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class ProcessWorkflowTriggerPageContent extends ExtensibleXMLEditorPageContent {

    private String username;

    private String password;

    private String processId;

    private String processVersion;

    private boolean isUseBuiltInVariable;

    private String defaultDataModel;

    /**
     * Ordered variables; list order is the order of the variable elements that fillXMLDoc writes
     * and initByXMLExpression reads.
     */
    private List<ProcessWorkflowTriggerPageContentVariable> vriables;

    public static final String ELEMEMTNAME_USERNAME = "username"; //$NON-NLS-1$

    public static final String ELEMEMTNAME_PASSWORD = "password"; //$NON-NLS-1$

    public static final String ELEMEMTNAME_PROCESSID = "processId"; //$NON-NLS-1$

    public static final String ELEMEMTNAME_PROCESSVERSION = "processVersion"; //$NON-NLS-1$

    public static final String ELEMEMTNAME_USEBUILTINVARIABLE = "useBuiltInVariable"; //$NON-NLS-1$    

    public static final String ELEMENTNAME_DEFAULTDATAMODEL = "defaultDataModel"; //$NON-NLS-1$

    public static final String ELEMENTNAME_VARIABLE = "variable"; //$NON-NLS-1$

    @Override
    protected String getRootElementName() {
        return "parameters";
    }

    @Override
    protected void fillXMLDoc(Node parent) {
        // Only a whole Document is filled; any other node is left untouched, so nothing is written
        // when this is called on an element.
        if (!(parent instanceof Document))
            return;

        // Elements follow a fixed order: processId, processVersion, username, password, the
        // optional useBuiltInVariable flag, defaultDataModel, then one variable element per entry.
        Element rootElement = ((Document) parent).addElement(getRootElementName());
        rootElement.addElement(ELEMEMTNAME_PROCESSID).setText(this.getProcessId());
        rootElement.addElement(ELEMEMTNAME_PROCESSVERSION).setText(this.getProcessVersion());
        rootElement.addElement(ELEMEMTNAME_USERNAME).setText(this.getUsername());
        rootElement.addElement(ELEMEMTNAME_PASSWORD).setText(this.getPassword());

        // the flag is only written when it differs from the default (true)
        if (!isUseBuiltInVariable())
            rootElement.addElement(ELEMEMTNAME_USEBUILTINVARIABLE).setText(String.valueOf(this.isUseBuiltInVariable()));

        rootElement.addElement(ELEMENTNAME_DEFAULTDATAMODEL).setText(this.getDefaultDataModel());

        fillXMLDocForVariable(rootElement);
    }

    private void fillXMLDocForVariable(Element rootElement) {
        if (vriables.isEmpty())
            return;
        for (ProcessWorkflowTriggerPageContentVariable eachVariable : vriables) {
            // Each entry gets its own new variable child appended under the root, so three
            // variables give three sibling variable elements after defaultDataModel.
            eachVariable.fillXMLDoc(rootElement.addElement(ELEMENTNAME_VARIABLE));
        }
    }

    @Override
    protected void initToDefault() {
        username = "";
        password = "";
        // The fallbacks passed in initByXMLExpression repeat these values: ? for processId, 1.0
        // for processVersion, true for the built-in flag and empty text elsewhere.
        processId = "?";
        processVersion = "1.0";
        isUseBuiltInVariable = true;
        defaultDataModel = "";
        vriables = new ArrayList<ProcessWorkflowTriggerPageContentVariable>();
    }

    @Override
    protected void initByXMLExpression(Node parent) {
        // As in fillXMLDoc, reading works only from a Document; for any other node every field
        // keeps its current value.
        if (!(parent instanceof Document))
            return;
        username = getSingleValueByPath(parent, this.getPathRelativeToRoot(ELEMEMTNAME_USERNAME), "");
        password = getSingleValueByPath(parent, this.getPathRelativeToRoot(ELEMEMTNAME_PASSWORD), "");
        processId = getSingleValueByPath(parent, this.getPathRelativeToRoot(ELEMEMTNAME_PROCESSID),
                "?");
        processVersion = getSingleValueByPath(parent, this.getPathRelativeToRoot(ELEMEMTNAME_PROCESSVERSION),
                "1.0");

        defaultDataModel = getSingleValueByPath(parent, this.getPathRelativeToRoot(ELEMENTNAME_DEFAULTDATAMODEL),
                "");
        try {
            // Boolean.parseBoolean returns true only for true in any letter case. With the
            // fallback true, a missing element keeps the flag on, while a written false or other
            // text such as yes turns it off.
            isUseBuiltInVariable = Boolean.parseBoolean(getSingleValueByPath(parent,
                    this.getPathRelativeToRoot(ELEMEMTNAME_USEBUILTINVARIABLE), "true")); //$NON-NLS-1$
        } catch (Exception e) {
            isUseBuiltInVariable = true;
        }

        // Clearing first means that reading the same document twice replaces the list instead of
        // appending duplicates; it relies on the list already created by initToDefault.
        vriables.clear();
        for (Object eachNodeObj : getXMLNodesByPath(parent, this.getPathRelativeToRoot(ELEMENTNAME_VARIABLE))) {
            // Only Element matches become variables; any other node kind returned by the path
            // lookup is skipped.
            if (!(eachNodeObj instanceof Element))
                continue;
            vriables.add(new ProcessWorkflowTriggerPageContentVariable((Element) eachNodeObj));
        }

    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessVersion() {
        return processVersion;
    }

    public void setProcessVersion(String processVersion) {
        this.processVersion = processVersion;
    }

    public boolean isUseBuiltInVariable() {
        return isUseBuiltInVariable;
    }

    /**
     * Takes a Boolean object, which is unboxed into the primitive field.
     */
    public void setUseBuiltInVariable(Boolean isUseBuiltInVariable) {
        this.isUseBuiltInVariable = isUseBuiltInVariable;
    }

    public String getDefaultDataModel() {
        return defaultDataModel;
    }

    public void setDefaultDataModel(String defaultDataModel) {
        this.defaultDataModel = defaultDataModel;
    }

    /**
     * Returns the backing list itself, so adding or removing through it changes what fillXMLDoc
     * writes next.
     */
    public List<ProcessWorkflowTriggerPageContentVariable> getVriables() {
        return vriables;
    }

    /**
     * The new variable goes to the end of the list and is returned so the caller can edit it; its
     * constructor blanks activityId unless scope is activity.
     */
    public ProcessWorkflowTriggerPageContentVariable addVariable(String name, String scope, String activityId, String type,
            boolean isFromItem, String value) {
        ProcessWorkflowTriggerPageContentVariable newVariable = new ProcessWorkflowTriggerPageContentVariable(name, scope,
                activityId, type, isFromItem, value);
        vriables.add(newVariable);
        return newVariable;
    }

    public ProcessWorkflowTriggerPageContentVariable addDefaultVariable() {
        ProcessWorkflowTriggerPageContentVariable newVariable = new ProcessWorkflowTriggerPageContentVariable();
        vriables.add(newVariable);
        return newVariable;
    }

    /**
     * Removes the first entry equal to obj, as List.remove does; an object not in the list leaves
     * it unchanged.
     */
    public void removeVariable(Object obj) {
        vriables.remove(obj);
    }
}
