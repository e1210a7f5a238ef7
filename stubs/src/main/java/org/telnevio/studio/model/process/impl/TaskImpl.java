// Stand-in for the workflow studio's generated EMF model (process): Task implementation
package org.telnevio.studio.model.process.impl;

import org.eclipse.emf.common.util.EList;
import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.Connector;
import org.telnevio.studio.model.process.FormMapping;
import org.telnevio.studio.model.process.Task;

/**
 * Keeps name, connectors and form mapping under string keys, not typed EMF fields.
 */
public class TaskImpl extends ModelObjectImpl implements Task {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }

    public EList<Connector> getConnectors() {
        return list("connectors");
    }

    public FormMapping getFormMapping() {
        return (FormMapping) get("formMapping");
    }

    public void setFormMapping(FormMapping value) {
        set("formMapping", value);
    }
}
