package org.talend.mdm.workbench.enterprice.dialog;

import com.amalto.workbench.dialogs.IAddBrowseItemsWizardExAdapter;

/**
 * Enterprise side of the studio's wizard that adds browse views. The community class calls no member of it that this tree shows.
 */
public class AddBrowseItemsWizardExAdapter implements IAddBrowseItemsWizardExAdapter {
}
