// Stand-in for the workflow studio's generated EMF model (process): Pool implementation
package org.telnevio.studio.model.process.impl;

import org.eclipse.emf.common.util.EList;
import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.Actor;
import org.telnevio.studio.model.process.AssociatedFile;
import org.telnevio.studio.model.process.Connection;
import org.telnevio.studio.model.process.Data;
import org.telnevio.studio.model.process.Element;
import org.telnevio.studio.model.process.Pool;
import org.telnevio.studio.model.process.ResourceFolder;

/**
 * Keeps every feature, the lists and the three template files included, under a string key through
 * inherited helpers, where a generated EMF implementation would declare a typed field for each.
 */
public class PoolImpl extends ModelObjectImpl implements Pool {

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

    public String getBasedOnLookAndFeel() {
        return str("basedOnLookAndFeel");
    }

    public void setBasedOnLookAndFeel(String value) {
        set("basedOnLookAndFeel", value);
    }

    public EList<ResourceFolder> getResourceFolders() {
        return list("resourceFolders");
    }

    public AssociatedFile getProcessTemplate() {
        return (AssociatedFile) get("processTemplate");
    }

    public void setProcessTemplate(AssociatedFile value) {
        set("processTemplate", value);
    }

    public AssociatedFile getPageTemplate() {
        return (AssociatedFile) get("pageTemplate");
    }

    public void setPageTemplate(AssociatedFile value) {
        set("pageTemplate", value);
    }

    public AssociatedFile getConsultationTemplate() {
        return (AssociatedFile) get("consultationTemplate");
    }

    public void setConsultationTemplate(AssociatedFile value) {
        set("consultationTemplate", value);
    }
}
