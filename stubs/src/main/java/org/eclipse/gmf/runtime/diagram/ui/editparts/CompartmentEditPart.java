// Stand-in for GMF runtime's CompartmentEditPart: a part inside a node (a label or a list of children).
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.emf.ecore.EObject;

public abstract class CompartmentEditPart extends GraphicalEditPart {

    public CompartmentEditPart(EObject view) {
        super(view);
    }
}
