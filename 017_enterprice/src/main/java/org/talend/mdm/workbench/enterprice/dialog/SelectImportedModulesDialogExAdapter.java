package org.talend.mdm.workbench.enterprice.dialog;

import com.amalto.workbench.dialogs.ISelectImportedModulesDialogExAdapter;

/**
 * Enterprise side of the studio's imported modules selection dialog. The community class calls no member of it that this tree shows.
 */
public class SelectImportedModulesDialogExAdapter implements ISelectImportedModulesDialogExAdapter {
}
