// Stand-in for Graphiti (not served): the GEF viewer of a diagram: diagram and shapes get their edit parts.
package org.eclipse.graphiti.ui.internal.editor;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.graphiti.ui.internal.parts.DiagramEditPart;
import org.eclipse.graphiti.ui.internal.parts.ShapeEditPart;

public class GraphitiScrollingGraphicalViewer extends ScrollingGraphicalViewer {

    private final DiagramBehavior diagramBehavior;

    public GraphitiScrollingGraphicalViewer(DiagramBehavior diagramBehavior) {
        this.diagramBehavior = diagramBehavior;
        setRootEditPart(new FreeformGraphicalRootEditPart());
        // Any non-Diagram model, connections too, gets a ShapeEditPart here; Graphiti's factory
        // gives connections their own edit parts.
        setEditPartFactory((EditPart context, Object model) -> {
            EditPart part = model instanceof Diagram ? new DiagramEditPart() : new ShapeEditPart();
            part.setModel(model);
            return part;
        });
    }

    public DiagramBehavior getDiagramBehavior() {
        return diagramBehavior;
    }
}
