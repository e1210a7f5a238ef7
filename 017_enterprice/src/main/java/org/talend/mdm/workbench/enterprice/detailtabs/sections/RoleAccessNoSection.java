/*
 * Section that edits the roles given no access on the schema component being edited, using the
 * component's hidden-access annotations.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections;

import com.amalto.workbench.detailtabs.sections.model.ISubmittable;
import com.amalto.workbench.utils.XSDAnnotationsStructure;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.RoleAccessRightsAnnotaionInfo;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class RoleAccessNoSection extends RoleAccessRightsSection {

    @Override
    protected String getSectionTitle() {
        return Messages.RoleAccessNoSection_NoAccess;
    }

    @Override
    protected String[] getRoleAccessRights(XSDAnnotationsStructure xsdAnnoStruct) {
        // The values of the hidden-access map are the initial roles listed.
        return (String[]) xsdAnnoStruct.getHiddenAccesses().values().toArray(new String[0]);
    }

    @Override
    protected ISubmittable getSubmittedObj() {
        return RoleAccessRightsAnnotaionInfo.createRoleAccessNoInfo(getEditedObj(),
                (IStructuredContentProvider) getCurDataModelMainPage().getSchemaContentProvider(), isRecursively(),
                getAnnotaionInfos(), getAllRolesHolder());
    }

}
