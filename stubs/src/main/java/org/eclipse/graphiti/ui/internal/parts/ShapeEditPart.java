// Stand-in for Graphiti (not served): the edit part of a shape: a figure at its graphics algorithm's bounds, with the child shapes inside.
package org.eclipse.graphiti.ui.internal.parts;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;

public class ShapeEditPart extends AbstractGraphicalEditPart {

    public PictogramElement getPictogramElement() {
        return (PictogramElement) getModel();
    }

    /** Adapted to {@link EObject}, the part answers the business object its shape is linked to. */
    @Override
    public Object getAdapter(@SuppressWarnings("rawtypes") Class key) {
        if (key == EObject.class) {
            return Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(getPictogramElement());
        }
        return super.getAdapter(key);
    }

    /**
     * Each shape is one Label, carrying text only for Text algorithms; Graphiti draws each
     * algorithm type with its own figure.
     */
    @Override
    protected IFigure createFigure() {
        GraphicsAlgorithm ga = getPictogramElement().getGraphicsAlgorithm();
        Label figure = new Label(ga instanceof Text ? ((Text) ga).getValue() : ""); //$NON-NLS-1$
        figure.setLayoutManager(new XYLayout());
        if (ga != null && !Boolean.FALSE.equals(ga.getLineVisible())) {
            figure.setBorder(new LineBorder(ColorConstants.gray));
        }
        return figure;
    }

    /**
     * No edit policies are installed, unlike Graphiti's shape parts, whose policies call the
     * feature provider.
     */
    @Override
    protected void createEditPolicies() {
        // edits run through the features of the diagram type provider
    }

    @Override
    protected List<?> getModelChildren() {
        PictogramElement pe = getPictogramElement();
        return pe instanceof ContainerShape ? ((ContainerShape) pe).getChildren() : super.getModelChildren();
    }

    @Override
    protected void refreshVisuals() {
        GraphicsAlgorithm ga = getPictogramElement().getGraphicsAlgorithm();
        if (ga != null && getParent() instanceof GraphicalEditPart) {
            ((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
                    new Rectangle(ga.getX(), ga.getY(), ga.getWidth(), ga.getHeight()));
        }
        if (ga instanceof Text) {
            ((Label) getFigure()).setText(((Text) ga).getValue() == null ? "" : ((Text) ga).getValue()); //$NON-NLS-1$
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        for (Object child : getChildren()) {
            ((AbstractGraphicalEditPart) child).refresh();
        }
    }
}
