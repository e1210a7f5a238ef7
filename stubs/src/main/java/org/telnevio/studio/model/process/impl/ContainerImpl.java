// Stand-in for the workflow studio's generated EMF model (process): Container implementation
package org.telnevio.studio.model.process.impl;

import org.eclipse.emf.common.util.EList;
import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.Connection;
import org.telnevio.studio.model.process.Container;
import org.telnevio.studio.model.process.Element;

/**
 * Abstract base holding name, elements and connections by feature name.
 */
public abstract class ContainerImpl extends ModelObjectImpl implements Container {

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
}
