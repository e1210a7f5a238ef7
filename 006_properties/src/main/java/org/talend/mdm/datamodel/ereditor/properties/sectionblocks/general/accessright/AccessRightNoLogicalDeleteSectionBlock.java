package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright;

/**
 * The roles that may not delete records logically (appinfo X_Deny_LogicalDelete).
 */
public class AccessRightNoLogicalDeleteSectionBlock extends AbstractAccessRightSectionBlock {

    @Override
    protected String[] getAnnotationKeys() {
        return new String[] { "X_Deny_LogicalDelete" }; //$NON-NLS-1$
    }
}
