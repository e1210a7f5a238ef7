// Stand-in for the community studio's server explorer view: the saved MDM servers in a tree, with its actions and
// those the ExAdapter adds.
package org.talend.mdm.workbench.serverexplorer.ui.views;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.workbench.serverexplorer.core.ServerDefService;
import org.talend.mdm.workbench.serverexplorer.ui.actions.ShowServerConsoleAction;

import com.amalto.workbench.exadapter.ExAdapterManager;

public class ServerExplorer extends ViewPart {

    private final IServerExplorerExAdapter exAdapter = ExAdapterManager.getAdapter(this, IServerExplorerExAdapter.class);

    private TreeViewer treeViewer;

    @Override
    public void createPartControl(Composite parent) {
        treeViewer = new TreeViewer(parent);
        treeViewer.setContentProvider(new ITreeContentProvider() {

            @Override
            public Object[] getElements(Object input) {
                return ((List<?>) input).toArray();
            }

            @Override
            public Object[] getChildren(Object parent) {
                return new Object[0];
            }

            @Override
            public Object getParent(Object element) {
                return null;
            }

            @Override
            public boolean hasChildren(Object element) {
                return false;
            }
        });
        treeViewer.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                return ((MDMServerDef) element).getName();
            }
        });
        treeViewer.setInput(ServerDefService.getAllServerDefs());
        List<Action> actions = new ArrayList<Action>();
        ShowServerConsoleAction consoleAction = new ShowServerConsoleAction();
        consoleAction.initSelectionProvider(treeViewer);
        actions.add(consoleAction);
        if (exAdapter != null) {
            exAdapter.initAction(actions, treeViewer);
        }
        MenuManager menu = new MenuManager();
        for (Action action : actions) {
            menu.add(action);
        }
        treeViewer.getControl().setMenu(menu.createContextMenu(treeViewer.getControl()));
    }

    @Override
    public void setFocus() {
        treeViewer.getControl().setFocus();
    }
}
