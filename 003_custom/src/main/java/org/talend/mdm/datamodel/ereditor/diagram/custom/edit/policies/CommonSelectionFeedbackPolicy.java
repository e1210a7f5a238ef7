/*
 * Draws selection feedback for a host edit part as an unfilled orange rounded rectangle on the
 * shared selection feedback layer. The rectangle is three pixels wide and two pixels larger on
 * each side than the host figure. The focus and selection overrides record what the framework last
 * set, because the figure listener attached in createSelectionFigure needs them. Whenever the host
 * figure moves, that listener removes the old outline and draws a new one only if the host is
 * still focused or selected. deactivate detaches the listener.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramRootEditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.IColorConst;

public class CommonSelectionFeedbackPolicy extends SelectionEditPolicy {

    /**
     * Last value passed to setFocus; figureListener reads it to decide whether feedback is drawn
     * again after a move.
     */
    private boolean hasFocus;

    /**
     * Last selection state passed to setSelectedState; figureListener compares it with
     * EditPart.SELECTED and SELECTED_PRIMARY.
     */
    private int state;

    @Override
    protected void setFocus(boolean value) {
        hasFocus = value;
        super.setFocus(value);
    }

    @Override
    protected void setSelectedState(int type) {
        this.state = type;
        super.setSelectedState(type);
    }

    protected IFigure getFeedbackLayer() {
        return getLayer("Selection Feedback Layer"); //$NON-NLS-1$
    }

    protected void hideSelection() {
        IFigure layer = getFeedbackLayer();
        // The children are copied to an array so the layer can be changed while looping. Every
        // child of the shared layer that is mapped to this host is removed, along with the visual
        // part map entry that showSelection added.
        for (Object figureObj : layer.getChildren().toArray()) {
            if (getHost().getViewer().getVisualPartMap().get(figureObj) == getHost()) {
                getHost().getViewer().getVisualPartMap().remove(figureObj);
                layer.remove((IFigure) figureObj);
            }
        }
    }

    protected void showSelection() {
        Figure feedback = createSelectionFigure(getHost());
        // Mapping the feedback figure to the host in the visual part map is what lets
        // hideSelection find it and remove it later; an unmapped figure would stay on the layer.
        getHost().getViewer().getVisualPartMap().put(feedback, getHost());
        addFeedback(feedback);
    }

    @Override
    public void deactivate() {
        super.deactivate();
        if (hostFigure != null) {
            hostFigure.removeFigureListener(figureListener);
            hostFigure = null;
        }
    }

    private Figure createSelectionFigure(EditPart editPart) {
        // The host figure listener is attached once, when the first feedback is created, and stays
        // until deactivate removes it.
        if (hostFigure == null) {
            hostFigure = ((GraphicalEditPart) editPart).getFigure();
            hostFigure.addFigureListener(figureListener);
        }
        // A copy is taken because the translation, scaling and expansion below change the
        // rectangle in place and must not alter the host figure's own bounds.
        Rectangle bounds = hostFigure.getBounds().getCopy();
        double zoom = ((DiagramRootEditPart) editPart.getRoot()).getZoomManager().getZoom();
        translateToAbsolute(hostFigure, bounds);
        // Dividing by zoom gives unzoomed coordinates. For example, at zoom 2 an x of 200 becomes
        // 100, and expand(2, 2) then moves it to 98 and adds 4 to the width and the height.
        bounds.scale(1 / zoom);
        bounds.expand(2, 2);
        RoundedRectangle figure = new RoundedRectangle() {

            // Left empty so only the outline is painted and the host stays visible inside it.
            @Override
            protected void fillShape(Graphics graphics) {
            }
        };
        figure.setLineWidth(3);
        figure.setBounds(bounds);
        figure.setForegroundColor(IColorConst.ORANGE);
        return figure;
    }

    /**
     * Converts b to absolute coordinates, then adds the horizontal and vertical range values of
     * every Viewport found walking up from the owner's parent to the root.
     */
    private void translateToAbsolute(IFigure owner, Rectangle b) {
        owner.translateToAbsolute(b);
        IFigure parentFigure = owner.getParent();
        while (parentFigure != null) {
            if (parentFigure instanceof Viewport) {
                Viewport viewport = (Viewport) parentFigure;
                b.translate(viewport.getHorizontalRangeModel().getValue(), viewport.getVerticalRangeModel().getValue());
                parentFigure = parentFigure.getParent();
            } else {
                parentFigure = parentFigure.getParent();
            }
        }
    }

    /**
     * Figure of the host edit part. It is set lazily in createSelectionFigure and cleared in
     * deactivate; null means no listener is attached.
     */
    private IFigure hostFigure;

    FigureListener figureListener = new FigureListener() {

        public void figureMoved(IFigure source) {
            hideSelection();
            // hideSelection runs first so that repeated moves never leave old outlines behind; a
            // new outline is drawn only when the host is still focused or selected.
            if (hasFocus || state == EditPart.SELECTED || state == EditPart.SELECTED_PRIMARY) {
                showSelection();
            }
        }

    };

}
