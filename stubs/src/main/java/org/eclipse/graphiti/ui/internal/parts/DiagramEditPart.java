// Stand-in for Graphiti (not served): the edit part of the diagram: a freeform layer holding the top shapes.
package org.eclipse.graphiti.ui.internal.parts;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;

public class DiagramEditPart extends ShapeEditPart {

    @Override
    protected IFigure createFigure() {
        FreeformLayer layer = new FreeformLayer();
        layer.setLayoutManager(new FreeformLayout());
        return layer;
    }

    @Override
    protected void refreshVisuals() {
        // the diagram fills the viewer
    }
}
