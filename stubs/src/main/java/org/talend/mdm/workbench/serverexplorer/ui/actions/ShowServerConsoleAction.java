// Stand-in for the community studio's "show server console" action of the server explorer: opens the console of the
// server selected in the explorer's tree.
package org.talend.mdm.workbench.serverexplorer.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.workbench.serverexplorer.console.MDMServerConsoleFactory;

public class ShowServerConsoleAction extends Action {

    private ISelectionProvider selectionProvider;

    public ShowServerConsoleAction() {
        setText("View Server Log"); //$NON-NLS-1$
    }

    public void initSelectionProvider(ISelectionProvider provider) {
        this.selectionProvider = provider;
    }

    @Override
    public void run() {
        Object selected = ((IStructuredSelection) selectionProvider.getSelection()).getFirstElement();
        if (selected instanceof MDMServerDef) {
            showMDMServerConsole((MDMServerDef) selected);
        }
    }

    protected void showMDMServerConsole(MDMServerDef selectedServerDef) {
        new MDMServerConsoleFactory().showMDMServerConsole(selectedServerDef);
    }
}
