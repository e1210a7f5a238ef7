/*
 * Commit handler for roles denied any access: it only sets the annotation key, "X_Hide", and
 * leaves all commit logic to its parent role-rights handler.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers;

import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.RoleAccessNoAnnotaionInfo;

/**
 * Writes the roles with no access access under "X_Hide".
 */
public class RoleAccessNoCommitHandler extends RoleAccessRightsCommitHandler<RoleAccessNoAnnotaionInfo> {

    public RoleAccessNoCommitHandler(RoleAccessNoAnnotaionInfo submittedInfo) {
        super(submittedInfo);
    }

    @Override
    protected String getAnnotationKey() {
        return "X_Hide"; //$NON-NLS-1$
    }
}
