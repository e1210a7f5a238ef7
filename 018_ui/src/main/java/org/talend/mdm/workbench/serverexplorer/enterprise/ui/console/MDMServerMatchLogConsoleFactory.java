/*
 * Supplies the server-console factory hooks that direct it to the match-log console type and its
 * own console map.
 */
package org.talend.mdm.workbench.serverexplorer.enterprise.ui.console;

import java.util.Map;

import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.workbench.serverexplorer.console.MDMServerConsoleFactory;
import org.talend.mdm.workbench.serverexplorer.console.MDMServerMessageConsole;
import org.talend.mdm.workbench.serverexplorer.enterprise.plugin.MDMServerExplorerEEPlugin;

public class MDMServerMatchLogConsoleFactory extends MDMServerConsoleFactory {

    @Override
    protected Map<String, MDMServerMessageConsole> getServerToConsole() {
        // The map lives in the plugin singleton, so every factory instance shares it and looks up
        // one match console per server.
        return MDMServerExplorerEEPlugin.getDefault().getServerMatchToConsole();
    }

    @Override
    protected MDMServerMessageConsole createMDMServerMessageConsole(MDMServerDef serverDef) {
        // Only called for a server with no entry in the map yet.
        return new MDMServerMatchLogMessageConsole(serverDef);
    }

}
