// Stand-in for the workflow studio's generated EMF model (process): MainProcess implementation
package org.telnevio.studio.model.process.impl;

import org.eclipse.emf.common.util.EList;
import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.Actor;
import org.telnevio.studio.model.process.Connection;
import org.telnevio.studio.model.process.Data;
import org.telnevio.studio.model.process.DataType;
import org.telnevio.studio.model.process.Element;
import org.telnevio.studio.model.process.MainProcess;

/**
 * Keeps every feature, including the five lists, under a string key through inherited helpers,
 * rather than in the typed fields a generated EMF implementation declares.
 */
public class MainProcessImpl extends ModelObjectImpl implements MainProcess {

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

    public String getBonitaVersion() {
        return str("bonitaVersion");
    }

    public void setBonitaVersion(String value) {
        set("bonitaVersion", value);
    }

    public String getBonitaModelVersion() {
        return str("bonitaModelVersion");
    }

    public void setBonitaModelVersion(String value) {
        set("bonitaModelVersion", value);
    }

    public EList<DataType> getDatatypes() {
        return list("datatypes");
    }
}
