/*
 * Runs the import command. After the base checks, execute resolves the server definition, requires
 * an existing .zip file, supplies a password when the definition has none, and pings the web
 * service before importing. importData unpacks the zip into a temp folder, reads the container
 * name from the index file and, if allowed, creates that container. It then runs the import
 * process over the unpacked data and cleans the temp folder afterwards. Several outcomes of
 * importData come back as message strings rather than exceptions.
 */
package org.talend.mdm.commandline.commands.datacontainer;

import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSPing;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.xml.ws.WebServiceException;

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

public class ImportDataExecuteCommand extends AbstractDataExecuteCommand implements IDataContainerCommandConst {

    public Object execute() throws Exception {
        checkServerCommand();
        checkLogged();
        ImportDataCommand command = (ImportDataCommand) getServerCommand();

        Project currentProject = ProjectManager.getInstance().getCurrentProject();
        if (currentProject != null) {
            MDMServerDef serverDef = findServerDef(command.getServerName());
            if (serverDef == null) {
                throw new IllegalArgumentException(Messages.bind(Messages.ExecuteCommand_NotFoundServer, command.getServerName()));
            }

            String zipFilePath = command.getZipFilePath();
            // Unlike export, the zip itself must already exist.
            checkZipFileExist(zipFilePath);
            checkZipFileFormat(zipFilePath);

            boolean isShareServer = serverDef.getPasswd() != null;
            if (!isShareServer) {
                if (command.getPassword() == null) {
                    throw new IllegalArgumentException(Messages.bind(
                            Messages.ExecuteCommand_NotShareServerDefinition, command.getServerName()));
                }
                serverDef.setPasswd(command.getPassword());
            }
            TMDMService service = RepositoryWebServiceAdapter.getMDMService(serverDef, false);
            // The ping lies outside importData's try, so a connection failure here surfaces as an
            // exception from execute, before anything is unzipped.
            service.ping(new WSPing(IMPORT_DATA_COMMAND_NAME));

            return importData(service, serverDef, zipFilePath, command.isOnDemand());
        }
        return null;
    }

    private String importData(TMDMService service, MDMServerDef serverDef, String fPath, boolean isOnDemond)
            throws InvocationTargetException, InterruptedException {
        DataClusterService dataClusterService = DataClusterService.getIntance();

        File tempFolder = IOUtil.getTempFolder();
        String tempFolderPath = tempFolder.getAbsolutePath();

        dataClusterService.unZipFile(fPath, tempFolderPath);
        String dName = dataClusterService.loadIndexFile(tempFolderPath);
        // A null name returns the not-found message without contacting the server.
        if (dName == null) {
            return Messages.ImportDataExecuteCommand_NotFoundImportFile;
        }
        // The unpacked content for the container sits in a subfolder named after it. For example,
        // container Product is read from temp/Product by the import process.
        tempFolderPath = tempFolderPath + File.separator + dName;
        try {
            if (!dataClusterService.isExistDataCluster(service, dName)) {
                // Without on-demand, a missing container ends the import with a message. With it,
                // the container is created first and the import proceeds.
                if (!isOnDemond) {
                    return Messages.bind(Messages.ImportDataExecuteCommand_NotFoundDataContainer, dName);
                } else {
                    dataClusterService.createDataCluster(service, dName);
                }
            }

            IDataContentProcess process = dataClusterService.getNewImportContentCommandProcess(serverDef, dName,
                    tempFolderPath);
            process.run();
            return Messages.ImportDataExecuteCommand_SuccessToImport;
        } catch (WebServiceException e) {
            return Messages.ImportDataExecuteCommand_ConnectFailed;
        } finally {
            // Runs on success, on early return inside the try, or on failure. It cleans the
            // original temp folder, not the reassigned subfolder path.
            IOUtil.cleanFolder(tempFolder);
        }
    }

    @Override
    public void setValues(CommandLine commandLine, Option option) throws Exception {
        checkServerCommand();

        if (commandLine == null || option == null) {
            return;
        }

        setOptionValue(commandLine, OPTION_SERVER_NAME, true, true, new IllegalArgumentException(
                Messages.ExecuteCommand_NeedServerName));

        setOptionValue(commandLine, OPTION_ZIP_PATH, true, true, new IllegalArgumentException(
                Messages.AbstractDataExecuteCommand_NeedZipPath));

        setOptionValue(commandLine, OPTION_SERVER_PASSWORD);

        // On-demand is a flag with no argument, so it goes through hasOptionValue rather than
        // setOptionValue.
        hasOptionValue(commandLine, OPTION_ON_DEMAND);
    }
}
