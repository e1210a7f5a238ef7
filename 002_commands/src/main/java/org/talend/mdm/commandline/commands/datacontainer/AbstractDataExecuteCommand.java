/*
 * Validation helpers for the data-container execute commands. Each check builds a File or queries
 * the cluster service, and throws IllegalArgumentException with a localized message when its
 * condition fails. Callers can therefore run the checks in sequence before any server work starts.
 */
package org.talend.mdm.commandline.commands.datacontainer;

import com.amalto.workbench.webservices.TMDMService;

import java.io.File;

import org.talend.mdm.commandline.commands.AbstractMDMExecuteCommand;
import org.talend.mdm.commandline.i18n.Messages;
import org.talend.mdm.repository.core.service.DataClusterService;

public abstract class AbstractDataExecuteCommand extends AbstractMDMExecuteCommand {
    private static final String ZIP_EXT = ".zip"; //$NON-NLS-1$

    /**
     * check data container exist.
     * 
     * @param service
     * @param dName
     */
    protected void checkDataContainerExist(TMDMService service, String dName) {
        boolean isExist = DataClusterService.getIntance().isExistDataCluster(service, dName);
        if (!isExist) {
            throw new IllegalArgumentException(Messages.bind(Messages.ExportDataExecuteCommand_DataContainerNotExist, dName));
        }
    }

    /**
     * check file full path exist.
     * 
     * @param path
     */
    protected void checkZipFileExist(String path) {
        File file = new File(path);
        boolean isExist = file.exists();
        if (!isExist) {
            throw new IllegalArgumentException(Messages.bind(Messages.AbstractDataExecuteCommand_FileNotExist, path));
        }
    }

    /**
     * check the parent folder of the file exists.
     * 
     * @param path
     */
    protected void checkZipParentFolderExist(String path) {
        File file = new File(path);
        // Resolving to an absolute path first gives a bare name like out.zip the working directory
        // as its parent instead of null. The error message still reports the path as given.
        file = file.getAbsoluteFile().getParentFile();
        boolean isExist = file.exists();
        if (!isExist) {
            throw new IllegalArgumentException(Messages.bind(Messages.AbstractDataExecuteCommand_FileNotExist, path));
        }
    }

    /**
     * check zip file format.
     * 
     * @param path
     */
    protected void checkZipFileFormat(String path) {
        File file = new File(path);
        String fileName = file.getName();
        // The extension test is trimmed, case-insensitive and looks at the file name only:
        // data.ZIP passes, while data.zip.bak fails.
        if (!fileName.trim().toLowerCase().endsWith(ZIP_EXT)) {
            throw new IllegalArgumentException(Messages.AbstractDataExecuteCommand_WrongFileFormat);
        }
    }
}
