package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright;

import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;

/**
 * Write access of a repeatable foreign-key field: the roles that may change it (X_Write), and among them those that
 * may not add (X_No_Add) or remove (X_No_Remove) occurrences.
 */
public class AccessRightWriteWithAddRemoveSectionBlock extends AccessRightWriteSectionBlock {

    private static final String KEY_NO_ADD = "X_No_Add"; //$NON-NLS-1$

    private static final String KEY_NO_REMOVE = "X_No_Remove"; //$NON-NLS-1$

    @Override
    protected String[] getAnnotationKeys() {
        return new String[] { super.getAnnotationKeys()[0], KEY_NO_ADD, KEY_NO_REMOVE };
    }

    @Override
    protected String getRoleListTitle(String key) {
        if (KEY_NO_ADD.equals(key)) {
            return Messages.AccessRight_NoAdd;
        }
        if (KEY_NO_REMOVE.equals(key)) {
            return Messages.AccessRight_NoRemove;
        }
        return super.getRoleListTitle(key);
    }
}
