/*
 * Export command model: adds the data container name to the shared options and renders all four
 * options back into a command string in a fixed order.
 */
package org.talend.mdm.commandline.commands.datacontainer;

import org.talend.commandline.client.util.CommandStringBuilder;

public class ExportDataCommand extends AbstractDataCommand {
    public ExportDataCommand() {
    }

    public ExportDataCommand(String dataContainerName, String serverName, String zipFilePath, String password) {
        super(serverName, zipFilePath, password);

        setValue(OPTION_DATA_CONTAINER_NAME, dataContainerName);
    }

    /**
     * Serializes as mExportDataContainer followed by container name, server name, password and zip
     * path, in that order. Any option whose value is null is omitted rather than written with an
     * empty argument.
     */
    public String writeToString() {
        CommandStringBuilder builder = new CommandStringBuilder(EXPORT_DATA_COMMAND_NAME);
        String dataContainerName = getDataContainerName();
        if (dataContainerName != null) {
            builder.addOptionWithArgument(OPTION_DATA_CONTAINER_NAME, dataContainerName);
        }
        String serverName = getServerName();
        if (serverName != null) {
            builder.addOptionWithArgument(OPTION_SERVER_NAME, serverName);
        }
        String password = getPassword();
        if (password != null) {
            builder.addOptionWithArgument(OPTION_SERVER_PASSWORD, password);
        }
        String zipFilePath = getZipFilePath();
        if (zipFilePath != null) {
            builder.addOptionWithArgument(OPTION_ZIP_PATH, zipFilePath);
        }
        return builder.toString();

    }

    public String getDataContainerName() {
        return (String) getValue(OPTION_DATA_CONTAINER_NAME);
    }
}
