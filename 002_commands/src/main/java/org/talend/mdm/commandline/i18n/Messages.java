/*
 * Holds the message texts of the command-line data container commands as public static String
 * fields. NLS.initializeMessages fills these fields from the bundle named by BUNDLE_NAME when the
 * class is initialised, looking each one up by its field name. The private constructor keeps the
 * class from being instantiated.
 */
package org.talend.mdm.commandline.i18n;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    /**
     * Base name of the properties bundle; each key in that file must match one field name below.
     */
    private static final String BUNDLE_NAME = "org.talend.mdm.commandline.i18n.messages"; //$NON-NLS-1$

    public static String ExecuteCommand_NotFoundServer;

    public static String ExecuteCommand_NotShareServerDefinition;

    public static String ExecuteCommand_NeedServerName;

    public static String AbstractDataExecuteCommand_FileNotExist;

    public static String AbstractDataExecuteCommand_WrongFileFormat;

    public static String AbstractDataExecuteCommand_NeedZipPath;

    public static String ExportDataExecuteCommand_DataContainerNotExist;

    public static String ExportDataExecuteCommand_SuccessfullyExport;

    public static String ExportDataExecuteCommand_NeedDataContainerName;

    public static String ImportDataExecuteCommand_NotFoundImportFile;

    public static String ImportDataExecuteCommand_NotFoundDataContainer;

    public static String ImportDataExecuteCommand_SuccessToImport;

    public static String ImportDataExecuteCommand_ConnectFailed;

    static {
        // Runs during class initialisation, so the fields are filled before any of them can be
        // read.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
