// Stand-in for the workflow studio's generated EMF model (process): ResourceFolder
package org.telnevio.studio.model.process;

import org.eclipse.emf.ecore.EObject;

public interface ResourceFolder extends EObject {

    String getPath();

    void setPath(String value);
}
