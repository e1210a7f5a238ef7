/*
 * Lets a tree viewer edit the name and value columns of call-job context parameters in place.
 * canModify decides which cells are editable. For the value column it also loads the second cell
 * editor's combo with candidate variables from an optional holder, each wrapped in braces.
 * getValue gives the editor the current text, and doModify writes the edited string back onto the
 * parameter and refreshes the viewer. The candidate holder can be given at construction or
 * replaced later with setCallJobVarsCandidatesHolder.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider;

import com.amalto.workbench.widgets.celleditor.EditableComboBoxCellEditor;
import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;
import com.amalto.workbench.widgets.xmleditor.pagecontent.ExtensibleXMLEditorPageContent;
import com.amalto.workbench.widgets.xmleditor.util.ExtensiblePageContentTableCellModifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.triggerpages.pagecontent.TriggerCallJobPageContentParameter;

public class CallJobContextParameterCellModifier extends ExtensiblePageContentTableCellModifier<TriggerCallJobPageContentParameter> {
	public final static String COL_PROP_NAME="name"; //$NON-NLS-1$
	public final static String COL_PROP_VALUE="value"; //$NON-NLS-1$
	/**
	 * Column order matters: value sits at index 1, the cell editor index that canModify fills with
	 * candidates.
	 */
	public final static String[] COLPROPERTIES={COL_PROP_NAME,COL_PROP_VALUE};

	private TreeViewer viewer;
	/**
	 * May be null; the value column then still edits but gets no candidate list.
	 */
	private ExternalInfoHolder<String[]> allCallJobVarsCandidatesHolder; 

	public CallJobContextParameterCellModifier(
			ExtensibleContentEditorPage parentPage,
			ExtensibleXMLEditorPageContent modifiedRootPageContent,
			TreeViewer viewer
	) {
		this(parentPage, modifiedRootPageContent, viewer, null);
	}

	public CallJobContextParameterCellModifier(
			ExtensibleContentEditorPage parentPage,
			ExtensibleXMLEditorPageContent modifiedRootPageContent,
			TreeViewer viewer, 
			ExternalInfoHolder<String[]> allCallJobVarsCandidatesHolder
	) {
		super(parentPage, modifiedRootPageContent);
		this.viewer = viewer;
		this.allCallJobVarsCandidatesHolder = allCallJobVarsCandidatesHolder;
	}
	
	public void setCallJobVarsCandidatesHolder(
			ExternalInfoHolder<String[]> allCallJobVarsCandidatesHolder
	) {
		this.allCallJobVarsCandidatesHolder = allCallJobVarsCandidatesHolder;
	}

	@Override
	public boolean canModify(Object element, String property) {
		if (element instanceof TriggerCallJobPageContentParameter && Arrays.asList(COLPROPERTIES).contains(property)) {
			List<String> list = new ArrayList<String>();
			if (allCallJobVarsCandidatesHolder != null) {
				for (String candidate : allCallJobVarsCandidatesHolder.getExternalInfo()) {
					// matches requires the whole string to be one braced token, so "ctx" becomes
					// "{ctx}" while "{ctx}" is kept as it is.
					if (!candidate.matches("\\{.*?\\}")) {
						list.add("{" + candidate + "}");
					} else {
						list.add(candidate);
					}
				}
			}
			String[] values = list.toArray(new String[list.size()]);
			// Only the value column's editor receives the candidates, reloaded at every edit start
			// so a changed holder shows up; the editable combo type is checked before the plain
			// one.
			if (COL_PROP_VALUE.equals(property) && allCallJobVarsCandidatesHolder != null) {
				if (viewer.getCellEditors()[1] instanceof EditableComboBoxCellEditor) {
					((EditableComboBoxCellEditor) viewer.getCellEditors()[1]).setItems(values);
				} else if(viewer.getCellEditors()[1] instanceof ComboBoxCellEditor){
					((ComboBoxCellEditor) viewer.getCellEditors()[1]).setItems(values);
				}
			}
			// Both columns are editable for a parameter, even when there are no candidates.
			return true;
		}
			return false;
	}

	@Override
	public Object getValue(Object element, String property) {
		if(element instanceof TriggerCallJobPageContentParameter){
			return getValueForTriggerCallJobPageContentParameter((TriggerCallJobPageContentParameter) element, property);
		}
		return null;
	}

	/**
	 * To perform modification
	 * @param paramElement
	 * @param newValue
	 */
	private void doModifyParameterName(Object paramElement, Object newValue) {
		// newValue is cast to String, so a value of another type from the editor throws
		// ClassCastException.
		if(paramElement  instanceof TriggerCallJobPageContentParameter)
			((TriggerCallJobPageContentParameter)paramElement).setName((String) newValue);
	}
	/**
	 * To perform modification
	 * @param paramElement
	 * @param newValue
	 */
	private void doModifyParameterValue(Object paramElement, Object newValue) {
		if(paramElement  instanceof TriggerCallJobPageContentParameter)
			((TriggerCallJobPageContentParameter)paramElement).setValue((String) newValue);
	}
	
	/**
	 * Get visible data for the nodes in the tree
	 * @param element
	 * @param property
	 * @return
	 */
	private Object getValueForTriggerCallJobPageContentParameter( TriggerCallJobPageContentParameter element, String property) {
		if (COL_PROP_NAME.equals(property))
			return element.getName();
		if (COL_PROP_VALUE.equals(property))
			return element.getValue();
		return null;
	}

	/**
	 * To perform data modification
	 */
	@Override
	protected boolean doModify(Object element, String property, Object value) {
        if(! Arrays.asList(COLPROPERTIES).contains(property))
            return false;
        // The tree element is mapped to the object to change; if that gives null, nothing is
        // modified and false is returned.
        Object modifiedObj = getRealModifiedItem(element);
        if(modifiedObj == null) return false;
		if(COL_PROP_NAME.equals(property)){
			doModifyParameterName(modifiedObj, value);
		}else if(COL_PROP_VALUE.equals(property)){
			doModifyParameterValue(modifiedObj, value);
		}
		// The refresh makes the tree show the new name or value right away.
		viewer.refresh();
		return true;
	}
}
