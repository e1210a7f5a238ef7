/*
 * Commit handler for roles denied creation: all commit behavior comes from the parent class, and
 * only the annotation key the roles are written under, "X_Deny_Create", is set here.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers;

import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.RoleAccessNoCreateAnnotaionInfo;

/**
 * Writes the roles with no create access under "X_Deny_Create".
 */
public class RoleAccessNoCreateCommitHandler extends RoleAccessRightsCommitHandler<RoleAccessNoCreateAnnotaionInfo> {

    public RoleAccessNoCreateCommitHandler(RoleAccessNoCreateAnnotaionInfo submittedInfo) {
        super(submittedInfo);
    }

    @Override
    protected String getAnnotationKey() {
        return "X_Deny_Create"; //$NON-NLS-1$
    }
}
