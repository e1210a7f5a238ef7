/*
 * Section that edits the roles denied logical delete on the schema component being edited. It
 * reads the deny-logical-delete annotations, and its composite has no recursive option, which the
 * parent section would otherwise offer.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections;

import com.amalto.workbench.detailtabs.sections.model.ISubmittable;
import com.amalto.workbench.utils.XSDAnnotationsStructure;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.swt.widgets.Composite;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.composites.RoleAccessWithoutRecursiveComposite;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.RoleAccessRightsAnnotaionInfo;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.util.BasePropertySectionRolesExtractor;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class RoleAccessNoLogicDeleteSection extends RoleAccessRightsSection {

    @Override
    protected String getSectionTitle() {
        return Messages.RoleAccessXX_NoLogicDel;
    }

    @Override
    protected String[] getRoleAccessRights(XSDAnnotationsStructure xsdAnnoStruct) {
        // The values of the deny-logical-delete map become the initial role list shown.
        return (String[]) xsdAnnoStruct.getDenyLogicalDelete().values().toArray(new String[0]);
    }

    @Override
    protected ISubmittable getSubmittedObj() {
        // isRecursively still reads the composite's flag, even though this section builds a
        // composite without the recursive option.
        return RoleAccessRightsAnnotaionInfo.createRoleAccessNoLogicDeleteInfo(getEditedObj(),
                (IStructuredContentProvider) getCurDataModelMainPage().getSchemaContentProvider(),
                isRecursively(), getAnnotaionInfos(), getAllRolesHolder());
    }

    @Override
    protected void createControlsInSection(Composite compSectionClient) {
        // This replaces the inherited control setup so that a composite without the recursive
        // option is used, with the same roles extractor.
        this.allRolesHolder = new BasePropertySectionRolesExtractor(this);
        roleAccessComposite = new RoleAccessWithoutRecursiveComposite(compSectionClient, 0, allRolesHolder, this);
    }
}
