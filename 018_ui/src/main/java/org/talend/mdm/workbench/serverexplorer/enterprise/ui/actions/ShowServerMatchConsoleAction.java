/*
 * Adds a server explorer action that opens a match-log console for the selected server, by
 * overriding only the console-opening step of the inherited show-console action.
 */
package org.talend.mdm.workbench.serverexplorer.enterprise.ui.actions;

import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.workbench.serverexplorer.enterprise.i18n.Messages;
import org.talend.mdm.workbench.serverexplorer.enterprise.ui.console.MDMServerMatchLogConsoleFactory;
import org.talend.mdm.workbench.serverexplorer.ui.actions.ShowServerConsoleAction;

public class ShowServerMatchConsoleAction extends ShowServerConsoleAction {

    public ShowServerMatchConsoleAction() {
        super();
        // The label comes from the localized message bundle, so the menu text differs from the
        // base action's.
        setText(Messages.ServerExplorer_ViewMatchLog);
    }

    @Override
    protected void showMDMServerConsole(MDMServerDef selectedServerDef) {
        // A fresh factory per call is fine because consoles are kept in the plugin-wide map, not
        // in the factory.
        new MDMServerMatchLogConsoleFactory().showMDMServerConsole(selectedServerDef.getDecryptedServerDef());
    }

}
