/*
 * Carries a role list and its companion values for one XSD component, all kept by
 * RoleAccessRightsAnnotaionInfo. It adds only the link to RoleAccessNoPhysicalDeleteCommitHandler,
 * which createCommitHandler builds around this object whenever asked.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright;

import com.amalto.workbench.detailtabs.sections.handlers.CommitHandler;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.xsd.XSDComponent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers.RoleAccessNoPhysicalDeleteCommitHandler;

public class RoleAccessNoPhysicalDeleteAnnotaionInfo extends RoleAccessRightsAnnotaionInfo {

    public RoleAccessNoPhysicalDeleteAnnotaionInfo(XSDComponent sourceXSDComponent,
            IStructuredContentProvider schemaContentProvider, boolean isRecursive, String[] roles, IAllRolesHolder allRolesHolder) {
        super(sourceXSDComponent, schemaContentProvider, isRecursive, roles, allRolesHolder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public CommitHandler<RoleAccessNoPhysicalDeleteAnnotaionInfo> createCommitHandler() {
        // The handler keeps a reference to this info rather than to the role array alone.
        return new RoleAccessNoPhysicalDeleteCommitHandler(this);
    }
}
