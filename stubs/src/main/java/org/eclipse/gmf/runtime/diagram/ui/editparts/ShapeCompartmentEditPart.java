// Stand-in for GMF runtime's ShapeCompartmentEditPart: children placed freely by their bounds.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.emf.ecore.EObject;

public abstract class ShapeCompartmentEditPart extends ResizableCompartmentEditPart {

    public ShapeCompartmentEditPart(EObject view) {
        super(view);
    }

    @Override
    protected LayoutManager createLayout() {
        return new XYLayout();
    }
}
