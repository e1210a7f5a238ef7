package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright;

/**
 * The roles that may change the object (appinfo X_Write).
 */
public class AccessRightWriteSectionBlock extends AbstractAccessRightSectionBlock {

    @Override
    protected String[] getAnnotationKeys() {
        return new String[] { "X_Write" }; //$NON-NLS-1$
    }
}
