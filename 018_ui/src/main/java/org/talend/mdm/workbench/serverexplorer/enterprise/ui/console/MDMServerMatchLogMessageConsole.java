/*
 * A server message console whose name is the localized match log title bound with the server's
 * name.
 */
package org.talend.mdm.workbench.serverexplorer.enterprise.ui.console;

import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.workbench.serverexplorer.console.MDMServerMessageConsole;
import org.talend.mdm.workbench.serverexplorer.enterprise.i18n.Messages;

/**
 * The console of a server's match log.
 */
public class MDMServerMatchLogMessageConsole extends MDMServerMessageConsole {

    public MDMServerMatchLogMessageConsole(MDMServerDef serverDef) {
        super(serverDef);
        setName(Messages.bind(Messages.MDMServerMatchLogMessageConsole_title, serverDef.getName()));
    }
}
