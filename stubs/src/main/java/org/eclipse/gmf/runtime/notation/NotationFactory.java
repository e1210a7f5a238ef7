// Stand-in for GMF runtime's notation factory.
package org.eclipse.gmf.runtime.notation;

import org.eclipse.gmf.runtime.notation.impl.BoundsImpl;
import org.eclipse.gmf.runtime.notation.impl.DiagramImpl;
import org.eclipse.gmf.runtime.notation.impl.EdgeImpl;
import org.eclipse.gmf.runtime.notation.impl.NodeImpl;

/**
 * A final class here, whereas GMF's NotationFactory is an interface extending EFactory.
 */
public final class NotationFactory {

    public static final NotationFactory eINSTANCE = new NotationFactory();

    private NotationFactory() {
    }

    public Node createNode() {
        return new NodeImpl();
    }

    public Edge createEdge() {
        return new EdgeImpl();
    }

    public Diagram createDiagram() {
        return new DiagramImpl();
    }

    public Bounds createBounds() {
        return new BoundsImpl();
    }
}
