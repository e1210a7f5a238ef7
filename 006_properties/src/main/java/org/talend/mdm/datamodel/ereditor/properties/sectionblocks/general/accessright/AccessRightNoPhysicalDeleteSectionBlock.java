package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright;

/**
 * The roles that may not delete records physically (appinfo X_Deny_PhysicalDelete).
 */
public class AccessRightNoPhysicalDeleteSectionBlock extends AbstractAccessRightSectionBlock {

    @Override
    protected String[] getAnnotationKeys() {
        return new String[] { "X_Deny_PhysicalDelete" }; //$NON-NLS-1$
    }
}
