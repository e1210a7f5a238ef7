// Stand-in for GMF runtime's ResizableCompartmentEditPart: a titled compartment whose children the layout places.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.emf.ecore.EObject;

public abstract class ResizableCompartmentEditPart extends CompartmentEditPart {

    public ResizableCompartmentEditPart(EObject view) {
        super(view);
    }

    public abstract String getCompartmentName();

    protected abstract LayoutManager createLayout();

    @Override
    protected IFigure createFigure() {
        // GMF builds a titled ResizableCompartmentFigure. Here it is a plain figure with a
        // tooltip.
        Figure figure = new Figure();
        figure.setLayoutManager(createLayout());
        figure.setToolTip(new org.eclipse.draw2d.Label(getCompartmentName()));
        return figure;
    }
}
