// Stand-in for the community repository's tree of server objects to import: a workflow's name comes from its
// ExAdapter, any other object shows its display name.
package org.talend.mdm.repository.ui.wizards.imports.viewer;

import com.amalto.workbench.exadapter.ExAdapterManager;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.webservices.WSWorkflowProcessDefinitionUUID;

public class TreeObjectCheckTreeViewer {

    private final ITreeObjectCheckTreeViewerExAdapter exAdapter = ExAdapterManager.getAdapter(this,
            ITreeObjectCheckTreeViewerExAdapter.class);

    public String getText(TreeObject treeObject) {
        if (treeObject.getWsKey() instanceof WSWorkflowProcessDefinitionUUID && exAdapter != null) {
            return exAdapter.getWorkflowgTreeObjectName(treeObject);
        }
        return treeObject.getDisplayName();
    }
}
