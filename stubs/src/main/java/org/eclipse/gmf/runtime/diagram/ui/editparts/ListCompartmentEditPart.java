// Stand-in for GMF runtime's ListCompartmentEditPart: children shown one under the other.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.emf.ecore.EObject;

public abstract class ListCompartmentEditPart extends ResizableCompartmentEditPart {

    public ListCompartmentEditPart(EObject view) {
        super(view);
    }

    @Override
    protected LayoutManager createLayout() {
        ToolbarLayout layout = new ToolbarLayout(false);
        layout.setStretchMinorAxis(true);
        return layout;
    }
}
