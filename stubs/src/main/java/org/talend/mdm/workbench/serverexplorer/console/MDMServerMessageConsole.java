// Stand-in for the community studio's console of one MDM server (over the served ui.console message console).
package org.talend.mdm.workbench.serverexplorer.console;

import org.eclipse.ui.console.MessageConsole;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;

public class MDMServerMessageConsole extends MessageConsole {

    private final MDMServerDef serverDef;

    public MDMServerMessageConsole(MDMServerDef serverDef) {
        super(serverDef.getName(), null);
        this.serverDef = serverDef;
    }

    public MDMServerDef getServerDef() {
        return serverDef;
    }
}
