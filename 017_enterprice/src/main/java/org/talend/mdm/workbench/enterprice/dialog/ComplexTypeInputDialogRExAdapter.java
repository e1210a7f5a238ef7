package org.talend.mdm.workbench.enterprice.dialog;

import com.amalto.workbench.dialogs.IComplexTypeInputDialogRExAdapter;

/**
 * Enterprise side of the studio's complex type input dialog. The community class calls no member of it that this tree shows.
 */
public class ComplexTypeInputDialogRExAdapter implements IComplexTypeInputDialogRExAdapter {
}
