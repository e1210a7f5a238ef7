// Stand-in for the workflow studio's generated EMF model (actormapping): Users implementation
package org.telnevio.studio.model.actormapping.impl;

import org.eclipse.emf.common.util.EList;
import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.actormapping.Users;

public class UsersImpl extends ModelObjectImpl implements Users {

    public EList<String> getUser() {
        return list("user");
    }
}
