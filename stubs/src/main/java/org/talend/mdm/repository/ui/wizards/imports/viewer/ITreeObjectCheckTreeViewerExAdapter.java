// Stand-in for the community repository's ExAdapter contract of the import tree: the name shown for a workflow.
package org.talend.mdm.repository.ui.wizards.imports.viewer;

import com.amalto.workbench.models.TreeObject;

public interface ITreeObjectCheckTreeViewerExAdapter {

    String getWorkflowgTreeObjectName(TreeObject treeObject);
}
