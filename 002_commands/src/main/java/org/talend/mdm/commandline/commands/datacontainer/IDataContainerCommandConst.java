/*
 * Command names and option keys for data-container export and import. The keys serve both to store
 * values on command objects and as flags when rendering command strings.
 */
package org.talend.mdm.commandline.commands.datacontainer;

import org.talend.mdm.commandline.commands.constdef.ICommandConstDef;

public interface IDataContainerCommandConst extends ICommandConstDef{

    public static final String EXPORT_DATA_COMMAND_NAME = "mExportDataContainer"; //$NON-NLS-1$

    public static final String IMPORT_DATA_COMMAND_NAME = "mImportDataContainer"; //$NON-NLS-1$

    public static final String OPTION_SERVER_NAME = "SERVER_NAME"; //$NON-NLS-1$

    public static final String OPTION_DATA_CONTAINER_NAME = "DATA_CONTAINER_NAME"; //$NON-NLS-1$

    public static final String OPTION_SERVER_PASSWORD = "SERVER_PASSWORD"; //$NON-NLS-1$

    public static final String OPTION_ZIP_PATH = "ZIP_PATH"; //$NON-NLS-1$

    /**
     * Argument-less flag: when set, import creates a missing container.
     */
    public static final String OPTION_ON_DEMAND = "ON_DEMAND"; //$NON-NLS-1$
}
