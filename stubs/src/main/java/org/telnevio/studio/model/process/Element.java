// Stand-in for the workflow studio's generated EMF model (process): Element
package org.telnevio.studio.model.process;

import org.eclipse.emf.ecore.EObject;

public interface Element extends EObject {

    String getName();

    void setName(String value);
}
