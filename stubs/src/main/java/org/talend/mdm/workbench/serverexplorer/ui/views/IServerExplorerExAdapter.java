// Stand-in for the community studio's ExAdapter interface of the server explorer view.
package org.talend.mdm.workbench.serverexplorer.ui.views;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;

public interface IServerExplorerExAdapter {

    void initAction(List<Action> actions, TreeViewer treeViewer);
}
