package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright;

/**
 * The roles that may not create records of the entity (appinfo X_Deny_Create).
 */
public class AccessRightNoCreateSectionBlock extends AbstractAccessRightSectionBlock {

    @Override
    protected String[] getAnnotationKeys() {
        return new String[] { "X_Deny_Create" }; //$NON-NLS-1$
    }
}
