// Stand-in for GMF tooling runtime's UpdaterNodeDescriptor: a semantic child with the visual id of its view.
package org.eclipse.gmf.tooling.runtime.update;

import org.eclipse.emf.ecore.EObject;

public class UpdaterNodeDescriptor {

    private final EObject modelElement;

    private final int visualID;

    public UpdaterNodeDescriptor(EObject modelElement, int visualID) {
        this.modelElement = modelElement;
        this.visualID = visualID;
    }

    public EObject getModelElement() {
        return modelElement;
    }

    public int getVisualID() {
        return visualID;
    }
}
