/*
 * Commit handler for roles denied logical deletion: all commit behavior comes from the parent
 * role-rights class, and only the annotation key the roles are written under,
 * "X_Deny_LogicalDelete", is set here.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers;

import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.RoleAccessNoLogicalDeleteAnnotaionInfo;

/**
 * Writes the roles with no logical delete access under "X_Deny_LogicalDelete".
 */
public class RoleAccessNoLogicalDeleteCommitHandler extends RoleAccessRightsCommitHandler<RoleAccessNoLogicalDeleteAnnotaionInfo> {

    public RoleAccessNoLogicalDeleteCommitHandler(RoleAccessNoLogicalDeleteAnnotaionInfo submittedInfo) {
        super(submittedInfo);
    }

    @Override
    protected String getAnnotationKey() {
        return "X_Deny_LogicalDelete"; //$NON-NLS-1$
    }
}
