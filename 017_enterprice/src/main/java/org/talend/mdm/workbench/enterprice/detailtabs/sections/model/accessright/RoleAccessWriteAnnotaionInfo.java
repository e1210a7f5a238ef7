/*
 * Carries the write role list for one XSD component and links it to RoleAccessWriteCommitHandler.
 * All stored state lives in RoleAccessRightsAnnotaionInfo; this class only chooses the handler
 * type.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright;

import com.amalto.workbench.detailtabs.sections.handlers.CommitHandler;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.xsd.XSDComponent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers.RoleAccessWriteCommitHandler;

public class RoleAccessWriteAnnotaionInfo extends RoleAccessRightsAnnotaionInfo {

    public RoleAccessWriteAnnotaionInfo(XSDComponent sourceXSDComponent, IStructuredContentProvider schemaContentProvider,
            boolean isRecursive, String[] roles, IAllRolesHolder allRolesHolder) {
        super(sourceXSDComponent, schemaContentProvider, isRecursive, roles, allRolesHolder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public CommitHandler<RoleAccessWriteAnnotaionInfo> createCommitHandler() {
        // A new handler is made per call and is given this info as its source.
        return new RoleAccessWriteCommitHandler(this);
    }
}
