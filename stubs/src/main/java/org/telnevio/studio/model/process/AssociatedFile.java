// Stand-in for the workflow studio's generated EMF model (process): AssociatedFile
package org.telnevio.studio.model.process;

import org.eclipse.emf.ecore.EObject;

public interface AssociatedFile extends EObject {

    String getPath();

    void setPath(String value);
}
