/*
 * Gives the base role handler the key "X_Write", so the submitted roles are validated, trimmed,
 * deduplicated and written as that key's appinfos.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers;

import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.RoleAccessWriteAnnotaionInfo;

/**
 * Writes the roles with write access under "X_Write".
 */
public class RoleAccessWriteCommitHandler extends RoleAccessRightsCommitHandler<RoleAccessWriteAnnotaionInfo> {

    public RoleAccessWriteCommitHandler(RoleAccessWriteAnnotaionInfo submittedInfo) {
        super(submittedInfo);
    }

    @Override
    protected String getAnnotationKey() {
        return "X_Write"; //$NON-NLS-1$
    }
}
