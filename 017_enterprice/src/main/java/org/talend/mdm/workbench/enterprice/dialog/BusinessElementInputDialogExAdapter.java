package org.talend.mdm.workbench.enterprice.dialog;

import com.amalto.workbench.dialogs.IBusinessElementInputDialogExAdapter;

/**
 * Enterprise side of the studio's business element input dialog. The community class calls no member of it that this tree shows.
 */
public class BusinessElementInputDialogExAdapter implements IBusinessElementInputDialogExAdapter {
}
