// Stand-in for GMF runtime's NodeFigure: a node's plate, whose connections anchor on its outline.
package org.eclipse.gmf.runtime.gef.ui.figures;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.geometry.Point;

public class NodeFigure extends Figure {

    public ConnectionAnchor getConnectionAnchor(String terminal) {
        return new ChopboxAnchor(this);
    }

    public ConnectionAnchor getSourceConnectionAnchorAt(Point p) {
        return new ChopboxAnchor(this);
    }

    public ConnectionAnchor getTargetConnectionAnchorAt(Point p) {
        return new ChopboxAnchor(this);
    }
}
