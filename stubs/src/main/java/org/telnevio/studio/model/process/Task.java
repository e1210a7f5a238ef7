// Stand-in for the workflow studio's generated EMF model (process): Task
package org.telnevio.studio.model.process;

import org.eclipse.emf.common.util.EList;

public interface Task extends Element {

    EList<Connector> getConnectors();

    FormMapping getFormMapping();

    void setFormMapping(FormMapping value);
}
