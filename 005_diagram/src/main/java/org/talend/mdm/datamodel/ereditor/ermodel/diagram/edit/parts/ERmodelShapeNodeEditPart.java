package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ShapeNodeEditPart;
import org.eclipse.gmf.runtime.gef.ui.figures.DefaultSizeNodeFigure;
import org.eclipse.gmf.runtime.gef.ui.figures.NodeFigure;
import org.eclipse.gmf.runtime.notation.View;

/**
 * The figure plumbing the generated node parts share: a plate holding the primary shape, fixed children (labels,
 * compartments) placed in the shape, the others in the content pane.
 *
 * @generated
 */
public abstract class ERmodelShapeNodeEditPart extends ShapeNodeEditPart {

    /** @generated */
    protected IFigure contentPane;

    /** @generated */
    protected IFigure primaryShape;

    /** @generated */
    public ERmodelShapeNodeEditPart(View view) {
        super(view);
    }

    /** @generated */
    protected NodeFigure createNodePlate() {
        return new DefaultSizeNodeFigure(40, 40);
    }

    /** @generated */
    protected abstract IFigure createNodeShape();

    /** @generated */
    protected NodeFigure createNodeFigure() {
        NodeFigure figure = createNodePlate();
        figure.setLayoutManager(new StackLayout());
        IFigure shape = createNodeShape();
        figure.add(shape);
        contentPane = setupContentPane(shape);
        return figure;
    }

    /** @generated */
    protected IFigure setupContentPane(IFigure nodeShape) {
        if (nodeShape.getLayoutManager() == null) {
            ToolbarLayout layout = new ToolbarLayout(false);
            layout.setSpacing(2);
            nodeShape.setLayoutManager(layout);
        }
        return nodeShape;
    }

    /** @generated */
    public IFigure getContentPane() {
        if (contentPane != null) {
            return contentPane;
        }
        return super.getContentPane();
    }

    /** @generated */
    protected boolean addFixedChild(EditPart childEditPart) {
        return false;
    }

    /** @generated */
    protected void addChildVisual(EditPart childEditPart, int index) {
        if (addFixedChild(childEditPart)) {
            return;
        }
        super.addChildVisual(childEditPart, -1);
    }

    /** @generated */
    protected void removeChildVisual(EditPart childEditPart) {
        if (childEditPart instanceof ERmodelNameEditPart) {
            // the label belongs to the node's shape
            return;
        }
        IFigure figure = ((GraphicalEditPart) childEditPart).getFigure();
        if (figure.getParent() != null && figure.getParent() != getContentPane()) {
            figure.getParent().remove(figure);
            return;
        }
        if (figure.getParent() != null) {
            super.removeChildVisual(childEditPart);
        }
    }
}
