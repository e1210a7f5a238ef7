package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.general.accessright;

/**
 * The roles that may not see the object (appinfo X_Hide).
 */
public class AccessRightNoSectionBlock extends AbstractAccessRightSectionBlock {

    @Override
    protected String[] getAnnotationKeys() {
        return new String[] { "X_Hide" }; //$NON-NLS-1$
    }
}
