// Stand-in for the workflow studio's generated EMF model (actormapping): Roles implementation
package org.telnevio.studio.model.actormapping.impl;

import org.eclipse.emf.common.util.EList;
import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.actormapping.Roles;

public class RolesImpl extends ModelObjectImpl implements Roles {

    public EList<String> getRole() {
        return list("role");
    }
}
