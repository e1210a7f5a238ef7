/*
 * Import command model: adds the on-demand flag to the shared options. It renders no data
 * container name, because import reads the container name from the zip's index file.
 */
package org.talend.mdm.commandline.commands.datacontainer;

import org.talend.commandline.client.util.CommandStringBuilder;

public class ImportDataCommand extends AbstractDataCommand {
    public ImportDataCommand() {
    }

    public ImportDataCommand(String serverName, String zipFilePath, String password, boolean onDemand) {
        super(serverName, zipFilePath, password);

        setValue(OPTION_ON_DEMAND, onDemand);
    }

    public String writeToString() {
        CommandStringBuilder builder = new CommandStringBuilder(IMPORT_DATA_COMMAND_NAME);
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
        // On-demand is written as a bare flag with no argument, and only when true. For example,
        // onDemand=false yields only the server, password and zip options.
        if (isOnDemand()) {
            builder.addOption(OPTION_ON_DEMAND);
        }

        return builder.toString();
    }

    public boolean isOnDemand() {
        return getBooleanValue(OPTION_ON_DEMAND);
    }
}
