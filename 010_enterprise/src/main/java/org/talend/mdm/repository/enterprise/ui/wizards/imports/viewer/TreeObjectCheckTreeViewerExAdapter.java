/*
 * Supplies the display name for a workflow node in the import check-tree viewer by reading the
 * process name from the node's key.
 */
package org.talend.mdm.repository.enterprise.ui.wizards.imports.viewer;

import com.amalto.workbench.exadapter.DefaultExAdapter;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.webservices.WSWorkflowProcessDefinitionUUID;

import org.talend.mdm.repository.ui.wizards.imports.viewer.ITreeObjectCheckTreeViewerExAdapter;
import org.talend.mdm.repository.ui.wizards.imports.viewer.TreeObjectCheckTreeViewer;

public class TreeObjectCheckTreeViewerExAdapter  extends
		DefaultExAdapter<TreeObjectCheckTreeViewer> implements
		ITreeObjectCheckTreeViewerExAdapter {

	@Override
	public String getWorkflowgTreeObjectName(TreeObject treeObject) {
		  // Assumes the node's key is a workflow process definition UUID; any other key type fails
		  // the cast.
		  WSWorkflowProcessDefinitionUUID key=(WSWorkflowProcessDefinitionUUID)treeObject.getWsKey();
		  return key.getProcessName();
	}

}
