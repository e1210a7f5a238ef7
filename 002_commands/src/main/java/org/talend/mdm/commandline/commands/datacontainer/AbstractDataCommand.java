/*
 * Holds the server name, password and zip path shared by the export and import data commands. Each
 * is stored as an option value keyed by the constants interface, and the getters cast back what
 * setValue stored.
 */
package org.talend.mdm.commandline.commands.datacontainer;

import org.talend.commandline.client.command.extension.AbstractServerCommand;

public abstract class AbstractDataCommand extends AbstractServerCommand implements IDataContainerCommandConst {
    public AbstractDataCommand() {
    }

    public AbstractDataCommand(String serverName, String zipFilePath, String password) {
        this();

        setValue(OPTION_SERVER_NAME, serverName);
        setValue(OPTION_SERVER_PASSWORD, password);
        setValue(OPTION_ZIP_PATH, zipFilePath);
    }

    public String getServerName() {
        return (String) getValue(OPTION_SERVER_NAME);
    }

    public String getPassword() {
        return (String) getValue(OPTION_SERVER_PASSWORD);
    }

    public String getZipFilePath() {
        return (String) getValue(OPTION_ZIP_PATH);
    }
}
