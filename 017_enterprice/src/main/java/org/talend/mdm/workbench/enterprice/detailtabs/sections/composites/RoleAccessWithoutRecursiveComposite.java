/*
 * Shows the same role table as its parent without building the recursive check box, and always
 * reports the roles as not recursive.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.composites;

import com.amalto.workbench.detailtabs.sections.BasePropertySection;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;

import org.eclipse.swt.widgets.Composite;

/**
 * The role table without the "recursive" option: the roles apply to the component alone.
 */
public class RoleAccessWithoutRecursiveComposite extends RoleAccessComposite {

    public RoleAccessWithoutRecursiveComposite(Composite parent, int style, IAllRolesHolder allRolesHolder,
            BasePropertySection section) {
        super(parent, style, allRolesHolder, section);
    }

    @Override
    protected void createExtentArea() {
    }

    @Override
    public boolean isRoleRecursively() {
        return false;
    }
}
