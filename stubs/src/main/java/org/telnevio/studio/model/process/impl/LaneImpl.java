// Stand-in for the workflow studio's generated EMF model (process): Lane implementation
package org.telnevio.studio.model.process.impl;

import org.eclipse.emf.common.util.EList;
import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.Actor;
import org.telnevio.studio.model.process.Connection;
import org.telnevio.studio.model.process.Element;
import org.telnevio.studio.model.process.Lane;

/**
 * Keeps name, actor and both lists under string keys, not typed EMF fields.
 */
public class LaneImpl extends ModelObjectImpl implements Lane {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }

    public EList<Element> getElements() {
        return list("elements");
    }

    public EList<Connection> getConnections() {
        return list("connections");
    }

    public Actor getActor() {
        return (Actor) get("actor");
    }

    public void setActor(Actor value) {
        set("actor", value);
    }
}
