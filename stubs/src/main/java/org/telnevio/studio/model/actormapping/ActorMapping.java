// Stand-in for the workflow studio's generated EMF model (actormapping): ActorMapping
package org.telnevio.studio.model.actormapping;

import org.eclipse.emf.ecore.EObject;

public interface ActorMapping extends EObject {

    String getName();

    void setName(String value);

    Users getUsers();

    void setUsers(Users value);

    Groups getGroups();

    void setGroups(Groups value);

    Membership getMemberships();

    void setMemberships(Membership value);

    Roles getRoles();

    void setRoles(Roles value);
}
