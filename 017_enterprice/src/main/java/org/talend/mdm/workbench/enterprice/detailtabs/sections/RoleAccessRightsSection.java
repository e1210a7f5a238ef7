/*
 * Base for the role access sections: a subclass supplies a title, the annotation values to show,
 * and the object to submit. initUIContents loads those values into initInfos, and refresh pushes
 * them into the composite that createControlsInSection built. Getters read back the composite's
 * current state for submission.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections;

import com.amalto.workbench.detailtabs.sections.XSDComponentSection;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;
import com.amalto.workbench.utils.XSDAnnotationsStructure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.xsd.XSDComponent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.composites.RoleAccessComposite;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.util.BasePropertySectionRolesExtractor;

public abstract class RoleAccessRightsSection extends XSDComponentSection {

    protected RoleAccessComposite roleAccessComposite;

    protected List<String> initInfos = new ArrayList<String>();

    protected BasePropertySectionRolesExtractor allRolesHolder;

    @Override
    public void refresh() {
        // Needs createControlsInSection to have run first, because it writes into the composite
        // created there.
        roleAccessComposite.setInfos(initInfos.toArray(new String[0]));
        updateSectionEnabled();
    }

    public String[] getAnnotaionInfos() {
        return roleAccessComposite.getInfos();
    }

    public boolean isRecursively() {
        return roleAccessComposite.isRoleRecursively();
    }

    protected IAllRolesHolder getAllRolesHolder() {
        return allRolesHolder;
    }

    protected abstract String getSectionTitle();

    protected abstract String[] getRoleAccessRights(XSDAnnotationsStructure xsdAnnoStruct);

    @Override
    protected void initUIContents(XSDComponent editedObj) {
        super.initUIContents(editedObj);
        // Clearing first stops roles from a previously edited component from carrying over.
        initInfos.clear();
        // Annotations are read from curXSDComponent after the superclass call, not from the
        // editedObj argument.
        XSDAnnotationsStructure xsdAnnoStruct = new XSDAnnotationsStructure(curXSDComponent);
        for (String eachInfo : getRoleAccessRights(xsdAnnoStruct)) {
            initInfos.add(eachInfo);
        }
    }

    /**
     * The default control uses the composite with the recursive option; the logical and physical
     * delete sections override this method.
     */
    protected void createControlsInSection(Composite compSectionClient) {
        this.allRolesHolder = new BasePropertySectionRolesExtractor(this);
        roleAccessComposite = new RoleAccessComposite(compSectionClient, 0, allRolesHolder, this);
    }
}
