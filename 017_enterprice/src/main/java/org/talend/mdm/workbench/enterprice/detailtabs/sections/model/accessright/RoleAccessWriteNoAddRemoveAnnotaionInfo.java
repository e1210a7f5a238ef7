/*
 * Write access-right info that takes a map of string lists instead of a flat role array. The
 * constructor uses the list under the key "X_Write" as the role list passed to the base class,
 * keeps the whole map, and exposes it through getXpathMap. createCommitHandler hands this object
 * to a RoleAccessWriteNoAddRemoveCommitHandler.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright;

import com.amalto.workbench.detailtabs.sections.handlers.CommitHandler;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.xsd.XSDComponent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers.RoleAccessWriteNoAddRemoveCommitHandler;

public class RoleAccessWriteNoAddRemoveAnnotaionInfo extends RoleAccessRightsAnnotaionInfo {

    private Map<String, List<String>> xpathMap;

    public RoleAccessWriteNoAddRemoveAnnotaionInfo(XSDComponent sourceXSDComponent,
            IStructuredContentProvider schemaContentProvider, boolean isRecursive, Map<String, List<String>> xpathMap,
            IAllRolesHolder allRolesHolder) {
        // The map must contain an "X_Write" entry, because a null from get makes the toArray call
        // throw NullPointerException. toArray copies the list as it is now, so later edits to that
        // list leave the base roles unchanged but still show through the stored map.
        super(sourceXSDComponent, schemaContentProvider, isRecursive, xpathMap.get("X_Write").toArray(new String[] {}), //$NON-NLS-1$
                allRolesHolder);
        // The caller's map itself is kept, not a copy.
        this.xpathMap = xpathMap;
    }

    public Map<String, List<String>> getXpathMap() {
        return xpathMap;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CommitHandler<RoleAccessWriteNoAddRemoveAnnotaionInfo> createCommitHandler() {
        return new RoleAccessWriteNoAddRemoveCommitHandler(this);
    }

    public static RoleAccessWriteNoAddRemoveAnnotaionInfo createRoleAccessWriteInfo(XSDComponent sourceXSDComponent,
            IStructuredContentProvider schemaContentProvider, boolean isRecursive, Map<String, List<String>> xpathMap,
            IAllRolesHolder allRolesHolder) {
        return new RoleAccessWriteNoAddRemoveAnnotaionInfo(sourceXSDComponent, schemaContentProvider, isRecursive, xpathMap,
                allRolesHolder);
    }

}
