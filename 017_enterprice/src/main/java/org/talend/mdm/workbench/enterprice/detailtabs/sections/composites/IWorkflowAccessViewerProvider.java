/*
 * Gives cell modifiers access to the workflow table viewer and its role and workflow combo
 * editors.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.composites;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.Viewer;

public interface IWorkflowAccessViewerProvider {

    public abstract Viewer getViewer();

    ComboBoxCellEditor getRolesCellEditor();

    ComboBoxCellEditor getWorkflowCellEditor();

}
