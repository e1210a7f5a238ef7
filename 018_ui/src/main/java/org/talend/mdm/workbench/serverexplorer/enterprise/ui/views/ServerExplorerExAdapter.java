/*
 * Extends the server explorer with extra actions through the adapter hook that receives the
 * explorer's action list and tree viewer.
 */
package org.talend.mdm.workbench.serverexplorer.enterprise.ui.views;

import com.amalto.workbench.exadapter.DefaultExAdapter;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;
import org.talend.mdm.workbench.serverexplorer.enterprise.ui.actions.ShowServerMatchConsoleAction;
import org.talend.mdm.workbench.serverexplorer.ui.views.IServerExplorerExAdapter;
import org.talend.mdm.workbench.serverexplorer.ui.views.ServerExplorer;

public class ServerExplorerExAdapter
        extends
        DefaultExAdapter<ServerExplorer>
        implements
        IServerExplorerExAdapter {

    /**
     * Appends to the list it is given rather than replacing it, so the explorer's existing actions
     * are kept.
     */
    public void initAction(List<Action> actions, TreeViewer treeViewer) {
        ShowServerMatchConsoleAction serverMatchLogAction = new ShowServerMatchConsoleAction();
        // Without this the action has no selection source and cannot know which server definition
        // to open a console for.
        serverMatchLogAction.initSelectionProvider(treeViewer);
        actions.add(serverMatchLogAction);
    }

}
