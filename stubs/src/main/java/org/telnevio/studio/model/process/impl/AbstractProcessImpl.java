// Stand-in for the workflow studio's generated EMF model (process): AbstractProcess implementation
package org.telnevio.studio.model.process.impl;

import org.eclipse.emf.common.util.EList;
import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.AbstractProcess;
import org.telnevio.studio.model.process.Actor;
import org.telnevio.studio.model.process.Connection;
import org.telnevio.studio.model.process.Data;
import org.telnevio.studio.model.process.Element;

/**
 * Abstract base holding a process's name, version, elements, connections, actors and data by
 * feature name.
 */
public abstract class AbstractProcessImpl extends ModelObjectImpl implements AbstractProcess {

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

    public String getVersion() {
        return str("version");
    }

    public void setVersion(String value) {
        set("version", value);
    }

    public EList<Actor> getActors() {
        return list("actors");
    }

    public EList<Data> getData() {
        return list("data");
    }
}
