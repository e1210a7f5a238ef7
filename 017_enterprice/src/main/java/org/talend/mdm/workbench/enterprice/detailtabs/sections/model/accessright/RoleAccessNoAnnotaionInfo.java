/*
 * Holds the role list for one XSD component, passing the component and roles to the
 * RoleAccessRightsAnnotaionInfo base class along with the schema content provider, recursion flag
 * and all-roles holder. The only behaviour it adds is handing itself to a
 * RoleAccessNoCommitHandler.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright;

import com.amalto.workbench.detailtabs.sections.handlers.CommitHandler;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.xsd.XSDComponent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers.RoleAccessNoCommitHandler;

public class RoleAccessNoAnnotaionInfo extends RoleAccessRightsAnnotaionInfo {

    public RoleAccessNoAnnotaionInfo(XSDComponent sourceXSDComponent, IStructuredContentProvider schemaContentProvider,
            boolean isRecursive, String[] roles, IAllRolesHolder allRolesHolder) {
        super(sourceXSDComponent, schemaContentProvider, isRecursive, roles, allRolesHolder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public CommitHandler<RoleAccessNoAnnotaionInfo> createCommitHandler() {
        // A new handler is built on every call, each bound to this instance.
        return new RoleAccessNoCommitHandler(this);
    }
}
