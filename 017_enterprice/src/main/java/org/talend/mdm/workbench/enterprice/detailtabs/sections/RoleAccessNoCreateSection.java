/*
 * Section that edits the roles denied create access on the schema component being edited, using
 * the deny-create annotations.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections;

import com.amalto.workbench.detailtabs.sections.model.ISubmittable;
import com.amalto.workbench.utils.XSDAnnotationsStructure;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.RoleAccessRightsAnnotaionInfo;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class RoleAccessNoCreateSection extends RoleAccessRightsSection {

    @Override
    protected String getSectionTitle() {
        return Messages.RoleAccessXX_NoCreateAccess;
    }

    @Override
    protected String[] getRoleAccessRights(XSDAnnotationsStructure xsdAnnoStruct) {
        // The values of the deny-create map become the initial role list shown in the section.
        return (String[]) xsdAnnoStruct.getDenyCreate().values().toArray(new String[0]);
    }

    @Override
    protected ISubmittable getSubmittedObj() {
        // The submitted object is built from the roles and recursive flag currently in the
        // composite, together with the schema content provider of the current data model page.
        return RoleAccessRightsAnnotaionInfo.createRoleAccessNoCreaateInfo(getEditedObj(),
                (IStructuredContentProvider) getCurDataModelMainPage().getSchemaContentProvider(),
                isRecursively(), getAnnotaionInfos(), getAllRolesHolder());
    }

}
