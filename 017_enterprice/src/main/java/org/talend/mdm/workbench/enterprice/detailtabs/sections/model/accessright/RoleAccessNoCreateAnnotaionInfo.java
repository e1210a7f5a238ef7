/*
 * Has the same shape as the other role access-right infos. The constructor forwards the XSD
 * component, schema content provider, recursion flag, roles and all-roles holder unchanged to
 * RoleAccessRightsAnnotaionInfo, and the class's only own behaviour is returning a
 * RoleAccessNoCreateCommitHandler for this object.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright;

import com.amalto.workbench.detailtabs.sections.handlers.CommitHandler;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.xsd.XSDComponent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers.RoleAccessNoCreateCommitHandler;

public class RoleAccessNoCreateAnnotaionInfo extends RoleAccessRightsAnnotaionInfo {

    public RoleAccessNoCreateAnnotaionInfo(XSDComponent sourceXSDComponent, IStructuredContentProvider schemaContentProvider,
            boolean isRecursive, String[] roles, IAllRolesHolder allRolesHolder) {
        super(sourceXSDComponent, schemaContentProvider, isRecursive, roles, allRolesHolder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public CommitHandler<RoleAccessNoCreateAnnotaionInfo> createCommitHandler() {
        // Each call creates a fresh handler that holds this instance.
        return new RoleAccessNoCreateCommitHandler(this);
    }

}
