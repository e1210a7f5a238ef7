/*
 * Runs the export command. After the base checks, execute resolves the named server definition,
 * validates the target zip path and supplies a password when the definition lacks one. It then
 * opens the MDM web service, confirms the data container exists and exports its contents.
 * exportData writes an index file into a temp folder and passes that folder and the zip path to
 * the export process. setValues fills the command from the parsed command line, requiring
 * container, server and zip path, with the password optional.
 */
package org.talend.mdm.commandline.commands.datacontainer;

import com.amalto.workbench.webservices.TMDMService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.cli2.CommandLine;
import org.apache.commons.cli2.Option;
import org.talend.core.model.general.Project;
import org.talend.mdm.commandline.i18n.Messages;
import org.talend.mdm.repository.core.datacontent.IDataContentProcess;
import org.talend.mdm.repository.core.service.DataClusterService;
import org.talend.mdm.repository.core.service.RepositoryWebServiceAdapter;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.repository.utils.IOUtil;
import org.talend.repository.ProjectManager;

public class ExportDataExecuteCommand extends AbstractDataExecuteCommand implements IDataContainerCommandConst {

    public Object execute() throws Exception {
        checkServerCommand();
        checkLogged();
        ExportDataCommand command = (ExportDataCommand) getServerCommand();

        Project currentProject = ProjectManager.getInstance().getCurrentProject();
        // Without a current project nothing is checked or exported, and null is returned.
        if (currentProject != null) {
            MDMServerDef serverDef = findServerDef(command.getServerName());
            if (serverDef == null) {
                throw new IllegalArgumentException(Messages.bind(Messages.ExecuteCommand_NotFoundServer, command.getServerName()));
            }

            String zipFilePath = command.getZipFilePath();
            // The zip need not exist yet, only its parent folder, because the export writes it.
            checkZipParentFolderExist(zipFilePath);
            checkZipFileFormat(zipFilePath);

            // A definition that already carries a password is used as is. Otherwise the command's
            // password is required and written into the definition before the service is opened.
            boolean isShareServer = serverDef.getPasswd() != null;
            if (!isShareServer) {
                if (command.getPassword() == null) {
                    throw new IllegalArgumentException(Messages.bind(
                            Messages.ExecuteCommand_NotShareServerDefinition, command.getServerName()));
                }
                serverDef.setPasswd(command.getPassword());
            }
            TMDMService service = RepositoryWebServiceAdapter.getMDMService(serverDef, false);

            String dataContainerName = command.getDataContainerName();
            checkDataContainerExist(service, dataContainerName);

            return exportData(service, dataContainerName, zipFilePath);
        }
        return null;
    }

    /**
     * export the data of a data cluster to a zip file.
     * 
     * @param service
     * @param dataContainerName
     * @param fPath
     * @return
     * @throws InvocationTargetException
     * @throws InterruptedException
     */
    private String exportData(TMDMService service, String dataContainerName, String fPath) throws InvocationTargetException,
            InterruptedException {
        File tempFolder = IOUtil.getTempFolder();
        String tempFolderPath = tempFolder.getAbsolutePath();
        DataClusterService dataClusterService = DataClusterService.getIntance();
        // The index file is stored in the temp folder before the export process is created. That
        // folder path is handed to the process along with the zip target.
        dataClusterService.storeIndexFile(tempFolderPath, dataContainerName);

        IDataContentProcess process = dataClusterService.getNewExportContentCommandProcess(service, tempFolderPath,
                dataContainerName, fPath);
        process.run();
        return Messages.bind(Messages.ExportDataExecuteCommand_SuccessfullyExport, dataContainerName, fPath);
    }

    @Override
    public void setValues(CommandLine commandLine, Option option) throws Exception {
        checkServerCommand();

        // A null command line or option leaves the command values unchanged.
        if (commandLine == null || option == null) {
            return;
        }

        setOptionValue(commandLine, OPTION_DATA_CONTAINER_NAME, true, true, new IllegalArgumentException(
                Messages.ExportDataExecuteCommand_NeedDataContainerName));

        setOptionValue(commandLine, OPTION_SERVER_NAME, true, true, new IllegalArgumentException(
                Messages.ExecuteCommand_NeedServerName));

        setOptionValue(commandLine, OPTION_ZIP_PATH, true, true, new IllegalArgumentException(
                Messages.AbstractDataExecuteCommand_NeedZipPath));

        // The password is read without the required flags, so it may be absent. execute only
        // demands it when the server definition has none.
        setOptionValue(commandLine, OPTION_SERVER_PASSWORD);
    }

}
