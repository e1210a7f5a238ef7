/*
 * Base for MDM command-line execute commands, giving subclasses a way to resolve a server
 * definition by its name through ServerDefService.
 */
package org.talend.mdm.commandline.commands;

import org.talend.commandline.command.execute.AbstractExecuteCommand;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.workbench.serverexplorer.core.ServerDefService;

public abstract class AbstractMDMExecuteCommand extends AbstractExecuteCommand {
    protected MDMServerDef findServerDef(String serverName) {
        return ServerDefService.findServerDefByName(serverName);
    }
}
