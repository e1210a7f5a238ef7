// Stand-in for GMF runtime's ShapeNodeEditPart: a node with a figure placed by its view's bounds.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gmf.runtime.gef.ui.figures.NodeFigure;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;

public abstract class ShapeNodeEditPart extends GraphicalEditPart implements INodeEditPart {

    public ShapeNodeEditPart(View view) {
        super(view);
    }

    @Override
    protected IFigure createFigure() {
        return createNodeFigure();
    }

    protected abstract NodeFigure createNodeFigure();

    protected NodeFigure getNodeFigure() {
        return (NodeFigure) getFigure();
    }

    @Override
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE, getPrimaryDragEditPolicy());
    }

    public EditPolicy getPrimaryDragEditPolicy() {
        return new ResizableEditPolicy();
    }

    @Override
    protected void refreshVisuals() {
        super.refreshVisuals();
        refreshBounds();
    }

    protected void refreshBounds() {
        View view = getNotationView();
        IFigure figure = getFigure();
        if (view instanceof Node && ((Node) view).getLayoutConstraint() instanceof Bounds
                && figure.getParent() != null && getParent() instanceof AbstractGraphicalEditPart) {
            Bounds b = (Bounds) ((Node) view).getLayoutConstraint();
            ((AbstractGraphicalEditPart) getParent()).setLayoutConstraint(this, figure,
                    new Rectangle(b.getX(), b.getY(), b.getWidth(), b.getHeight()));
        }
    }

    /**
     * Each of the four anchor methods gives a new ChopboxAnchor on the figure, whatever the
     * connection or request. GMF's asks the NodeFigure, which can give slidable anchors at the
     * requested point.
     */
    public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
        return new ChopboxAnchor(getFigure());
    }

    public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
        return new ChopboxAnchor(getFigure());
    }

    public ConnectionAnchor getSourceConnectionAnchor(Request request) {
        return new ChopboxAnchor(getFigure());
    }

    public ConnectionAnchor getTargetConnectionAnchor(Request request) {
        return new ChopboxAnchor(getFigure());
    }

    /** The figure's chopbox anchor is the default one, so its terminal is empty. */
    public String mapConnectionAnchorToTerminal(ConnectionAnchor anchor) {
        return ""; //$NON-NLS-1$
    }
}
