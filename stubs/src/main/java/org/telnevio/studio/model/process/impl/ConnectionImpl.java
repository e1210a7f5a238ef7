// Stand-in for the workflow studio's generated EMF model (process): Connection implementation
package org.telnevio.studio.model.process.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.Connection;
import org.telnevio.studio.model.process.Element;

/**
 * Abstract connection holding name, source and target, casting both ends to Element.
 */
public abstract class ConnectionImpl extends ModelObjectImpl implements Connection {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }

    public Element getSource() {
        return (Element) get("source");
    }

    public void setSource(Element value) {
        set("source", value);
    }

    public Element getTarget() {
        return (Element) get("target");
    }

    public void setTarget(Element value) {
        set("target", value);
    }
}
