// Stand-in for the workflow studio's generated EMF model (actormapping): ActorMapping implementation
package org.telnevio.studio.model.actormapping.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.actormapping.ActorMapping;
import org.telnevio.studio.model.actormapping.Groups;
import org.telnevio.studio.model.actormapping.Membership;
import org.telnevio.studio.model.actormapping.Roles;
import org.telnevio.studio.model.actormapping.Users;

/**
 * Unlike generated EMF model classes, which hold each feature in a Java field, this stub keeps
 * every value in the dynamic object's settings and reaches it by looking up the feature by name on
 * each get and set.
 */
public class ActorMappingImpl extends ModelObjectImpl implements ActorMapping {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }

    public Users getUsers() {
        return (Users) get("users");
    }

    public void setUsers(Users value) {
        set("users", value);
    }

    public Groups getGroups() {
        return (Groups) get("groups");
    }

    public void setGroups(Groups value) {
        set("groups", value);
    }

    public Membership getMemberships() {
        return (Membership) get("memberships");
    }

    public void setMemberships(Membership value) {
        set("memberships", value);
    }

    public Roles getRoles() {
        return (Roles) get("roles");
    }

    public void setRoles(Roles value) {
        set("roles", value);
    }
}
