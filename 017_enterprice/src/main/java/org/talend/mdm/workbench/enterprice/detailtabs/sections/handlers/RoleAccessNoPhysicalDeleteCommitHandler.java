/*
 * Commit handler for roles denied physical deletion: all commit behavior comes from the parent
 * role-rights class, and only the annotation key the roles are written under,
 * "X_Deny_PhysicalDelete", is set here.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers;

import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.RoleAccessNoPhysicalDeleteAnnotaionInfo;

/**
 * Writes the roles with no physical delete access under "X_Deny_PhysicalDelete".
 */
public class RoleAccessNoPhysicalDeleteCommitHandler extends RoleAccessRightsCommitHandler<RoleAccessNoPhysicalDeleteAnnotaionInfo> {

    public RoleAccessNoPhysicalDeleteCommitHandler(RoleAccessNoPhysicalDeleteAnnotaionInfo submittedInfo) {
        super(submittedInfo);
    }

    @Override
    protected String getAnnotationKey() {
        return "X_Deny_PhysicalDelete"; //$NON-NLS-1$
    }
}
