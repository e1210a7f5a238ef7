/*
 * Collects role names by walking the server tree that contains the section's tree object.
 * getAllRoles finds the server parent. collectRoles then descends depth-first through every
 * TreeParent, keeping leaf objects of the role type by display name. hasRole reruns the whole
 * walk.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.util;

import com.amalto.workbench.detailtabs.sections.BasePropertySection;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;
import com.amalto.workbench.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The roles are the role objects (server tree type 13) of the server that holds the section's object, read anew on
 * each call.
 */
public class BasePropertySectionRolesExtractor implements IAllRolesHolder {

    private static final int ROLE_TYPE = 13;

    private BasePropertySection section;

    public BasePropertySectionRolesExtractor(BasePropertySection section) {
        this.section = section;
    }

    public String[] getAllRoles() {
        List<String> roles = new ArrayList<String>();
        TreeObject treeObject = section.getTreeObject();
        // With no tree object, or no server parent, the result is an empty array.
        if (treeObject != null && Util.getServerTreeParent(treeObject) != null) {
            collectRoles(Util.getServerTreeParent(treeObject), roles);
        }
        return roles.toArray(new String[0]);
    }

    private void collectRoles(TreeParent parent, List<String> roles) {
        for (TreeObject child : parent.getChildren()) {
            // Folders are descended but never taken as roles, even when their type matches. A role
            // name met twice is kept once, at its first position.
            if (child.getType() == ROLE_TYPE && !(child instanceof TreeParent) && !roles.contains(child.getDisplayName())) {
                roles.add(child.getDisplayName());
            }
            if (child instanceof TreeParent) {
                collectRoles((TreeParent) child, roles);
            }
        }
    }

    public boolean hasRole() {
        return getAllRoles().length > 0;
    }
}
