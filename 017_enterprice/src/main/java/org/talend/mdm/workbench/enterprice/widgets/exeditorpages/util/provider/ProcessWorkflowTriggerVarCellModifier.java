/*
 * Lets the user edit the rows of a tree table of workflow-trigger variables in place, through the
 * JFace cell-modifier protocol. A column is addressed by a property name, and that name's position
 * in COLPROPERTIES is the column index the switch statements use. canModify decides whether a cell
 * is editable and first puts the right editor into the value column's slot in the viewer's
 * cell-editor array. getValue reads a field into the editor. The base class then calls the
 * protected doModify, which resolves the real variable, writes the field and refreshes the viewer.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider;

import com.amalto.workbench.models.infoextractor.IAllDataModelHolder;
import com.amalto.workbench.widgets.celleditor.XPathCellEditor;
import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent;
import com.amalto.workbench.widgets.xmleditor.util.ExtensiblePageContentTableCellModifier;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.processpages.pagecontent.ProcessWorkflowTriggerPageContentVariable;

public class ProcessWorkflowTriggerVarCellModifier extends
        ExtensiblePageContentTableCellModifier<ProcessWorkflowTriggerPageContentVariable> {

    
    /**
     * Each index must equal the position of its property in COLPROPERTIES, because getValue and
     * doModify turn a property into indexOf(property) and switch on these constants; for example
     * "scope" sits at position 1, which is COL_INDEX_SCOPE.
     */
    private static final int COL_INDEX_NAME = 0;

    private static final int COL_INDEX_SCOPE = 1;

    private static final int COL_INDEX_ACTIVITYID = 2;

    private static final int COL_INDEX_TYPE = 3;
    
    private static final int COL_INDEX_FROMITEM = 4;
    
    private static final int COL_INDEX_XPATHVALUE = 5;

    public static final String COL_PROP_NAME = "name"; //$NON-NLS-1$

    public static final String COL_PROP_SCOPE = "scope"; //$NON-NLS-1$

    public static final String COL_PROP_ACTIVITYID = "activityId"; //$NON-NLS-1$

    public static final String COL_PROP_TYPE = "type"; //$NON-NLS-1$

    public static final String COL_PROP_FROMITEM = "fromitem"; //$NON-NLS-1$

    public static final String COL_PROP_XPATHVALUE = "xpathvalue"; //$NON-NLS-1$

    /**
     * The order of this array defines the column positions, so reordering it without changing the
     * COL_INDEX constants makes cells read and write the wrong fields.
     */
    public static final String[] COLPROPERTIES = { COL_PROP_NAME, COL_PROP_SCOPE, COL_PROP_ACTIVITYID, COL_PROP_TYPE,
            COL_PROP_FROMITEM, COL_PROP_XPATHVALUE };
    /**
     * Its cell-editor array is written in canModify, and the whole viewer is refreshed after every
     * successful edit.
     */
    private TreeViewer viewer;

    /**
     * cell editor used for modifying variable value.
     */
    private TextCellEditor valueTxtCellEditor;
    /**
     * This editor replaces the text editor in the value column when the variable is taken from an
     * item; both editors are built once and swapped into the same slot.
     */
    private XPathCellEditor valueXPathCellEditor;
    

    /**
     * The viewer's tree must already exist, because both value editors are created on it here.
     */
    public ProcessWorkflowTriggerVarCellModifier(ExtensibleContentEditorPage parentPageArg,
            ExtensibleXMLEditorPageContent modifiedRootPageArg, TreeViewer viewer, IAllDataModelHolder allDataModelHolder) {
        super(parentPageArg, modifiedRootPageArg);
        this.viewer = viewer;
        this.valueTxtCellEditor = new TextCellEditor(viewer.getTree());
        this.valueXPathCellEditor = new XPathCellEditor(viewer.getTree(), allDataModelHolder);
    }

    /**
     * Only the XPath editor receives the new holder; the text editor does not use one.
     */
    public void setAllModelInfoHolder(IAllDataModelHolder allDataModelHolder) {
        this.valueXPathCellEditor.setAllDataModelHolder(allDataModelHolder);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)
     */
    public boolean canModify(Object element, String property) {
        // Only variable rows whose property is one of the six known columns can be edited;
        // anything else returns false.
        if ((element instanceof ProcessWorkflowTriggerPageContentVariable) && Arrays.asList(COLPROPERTIES).contains(property)) {
            // The activity id is locked unless the variable has activity scope.
            if ( COL_PROP_ACTIVITYID.equals(property) && !((ProcessWorkflowTriggerPageContentVariable)element).isActivityScope() ) {
                    return false;
            }

            // With the current array order this resolves to 5.
            int colIndex_xpathvalue = Arrays.asList(COLPROPERTIES).indexOf(COL_PROP_XPATHVALUE);
            // The swap runs on every editable property, not only the value column, so changing
            // fromItem is reflected the next time the value cell is edited.
            if ( ((ProcessWorkflowTriggerPageContentVariable)element).isFromItem() ) {
                viewer.getCellEditors()[colIndex_xpathvalue] = this.valueXPathCellEditor;
            } else {
                viewer.getCellEditors()[colIndex_xpathvalue] = this.valueTxtCellEditor;
            }
            
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object, java.lang.String)
     */
    public Object getValue(Object element, String property) {
        // The property name is mapped to its column index by a linear indexOf lookup.
        List<String> colprops = Arrays.asList(COLPROPERTIES);
        if ((element instanceof ProcessWorkflowTriggerPageContentVariable) && colprops.contains(property)) {
            switch (colprops.indexOf(property)) {
            case COL_INDEX_NAME:
                return ((ProcessWorkflowTriggerPageContentVariable) element).getName();
            case COL_INDEX_SCOPE:
                return ((ProcessWorkflowTriggerPageContentVariable) element).getScope();
            case COL_INDEX_ACTIVITYID:
                return ((ProcessWorkflowTriggerPageContentVariable) element).getActivityId();
            case COL_INDEX_TYPE:
                return ((ProcessWorkflowTriggerPageContentVariable) element).getType();
            case COL_INDEX_FROMITEM:
                // This is the only column that yields a Boolean, which matches the Boolean cast in
                // doModify.
                return ((ProcessWorkflowTriggerPageContentVariable) element).isFromItem();
            case COL_INDEX_XPATHVALUE:
                return ((ProcessWorkflowTriggerPageContentVariable) element).getValue();
            }
        }
        // Returned for non-variable elements and for unknown properties.
        return null;
    }

    /**
     * try to modify the given var by the property name, value.
     * 
     * @param modifiedVar
     * @param colIndex var's property
     * @param newValue the new value of the property
     */
    private void doModify(ProcessWorkflowTriggerPageContentVariable modifiedVar, int colIndex, Object newValue) {
        // The casts assume the same value types getValue produces: Strings everywhere except the
        // fromItem Boolean. An unmatched index changes nothing.
        switch (colIndex) {
        case COL_INDEX_NAME:
            modifiedVar.setName((String) newValue);
            break;
        case COL_INDEX_SCOPE:
            modifiedVar.setScope((String) newValue);
            break;
        case COL_INDEX_ACTIVITYID:
            modifiedVar.setActivityId((String) newValue);
            break;
        case COL_INDEX_TYPE:
            modifiedVar.setType((String) newValue);
            break;
        case COL_INDEX_FROMITEM:
            modifiedVar.setFromItem((Boolean) newValue);
            break;
        case COL_INDEX_XPATHVALUE:
            modifiedVar.setValue((String) newValue);
            break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.amalto.workbench.widgets.xmleditor.util.ExtensiblePageContentTableCellModifier#doModify(java.lang.Object,
     * java.lang.String, java.lang.Object)
     */
    @Override
    protected boolean doModify(Object element, String property, Object value) {
        // The base class resolves the edited element to the variable that is actually changed. The
        // cast requires that result to be a variable or null, and null makes the method return
        // false.
        ProcessWorkflowTriggerPageContentVariable modifiedVar = (ProcessWorkflowTriggerPageContentVariable) getRealModifiedItem(element);
        List<String> colprops = Arrays.asList(COLPROPERTIES);
        if ((modifiedVar != null) && colprops.contains(property)) {
            doModify(modifiedVar, colprops.indexOf(property), value);
            // Refreshing the whole tree lets dependent cells update too, such as the activity-id
            // text, which the label provider shows only when the scope is "activity".
            viewer.refresh();
            return true;
        }
        return false;
    }
}
