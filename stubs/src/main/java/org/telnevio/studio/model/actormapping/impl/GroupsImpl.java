// Stand-in for the workflow studio's generated EMF model (actormapping): Groups implementation
package org.telnevio.studio.model.actormapping.impl;

import org.eclipse.emf.common.util.EList;
import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.actormapping.Groups;

public class GroupsImpl extends ModelObjectImpl implements Groups {

    public EList<String> getGroup() {
        return list("group");
    }
}
