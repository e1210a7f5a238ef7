/*
 * Draws a foreign-key reference connection between entities on the entity connection layer instead
 * of the standard connection layer. When the connection is selected it thickens and recolors the
 * line and adds orange outlines around the source and target entities on the scaled feedback
 * layer. Hovering shows a tooltip with the From and To entity names, each with a handle that
 * scrolls the viewer to that entity. The tooltip is removed only after the hover feedback has been
 * erased and the pointer is outside the tooltip, so the user can move into it and click a handle.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Cursors;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;
import org.eclipse.gef.handles.AbstractHandle;
import org.eclipse.gef.requests.LocationRequest;
import org.eclipse.gef.tools.AbstractTool;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ConnectionEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramRootEditPart;
import org.eclipse.gmf.runtime.diagram.ui.internal.editpolicies.ConnectionEditPolicy;
import org.eclipse.gmf.runtime.draw2d.ui.figures.RectangularDropShadowLineBorder;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.MapModeUtil;
import org.eclipse.gmf.runtime.draw2d.ui.text.TextUtilitiesEx;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.graphics.Image;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomElementRefFKEntityItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.ForeignKeyContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.part.CustomERmodelDiagramEditorPlugin;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.Entity2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.IFKReferEntityModelRefFKEntityEditPart;

public class CustomElementRefFKEntityEditPart extends IFKReferEntityModelRefFKEntityEditPart {

    public CustomElementRefFKEntityEditPart(View view) {
        super(view);
    }

    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        // Because shouldDeleteSemantic returns true, deleting this connection also deletes the
        // model element it represents, not just its view.
        installEditPolicy("ConnectionEditPolicy", new ConnectionEditPolicy() { //$NON-NLS-1$

            protected boolean shouldDeleteSemantic() {
                return true;
            }
        });
        installEditPolicy("Selection Feedback", new SelectConnectionPolicy()); //$NON-NLS-1$
        installEditPolicy("contextMenuRole", new ForeignKeyContextMenuEditPolicy()); //$NON-NLS-1$
        installEditPolicy("SemanticPolicy", new CustomElementRefFKEntityItemSemanticEditPolicy()); //$NON-NLS-1$
    }

    /**
     * Puts the figure straight onto the entity connection layer, so the connection never sits on
     * the standard connection layer.
     */
    protected void activateFigure() {
        getLayer("Entity Connection Layer").add(getFigure()); //$NON-NLS-1$
    }

    /**
     * Redirects any lookup of the standard "Connection Layer" key to the entity connection layer.
     * Every other key is passed to the superclass unchanged.
     */
    protected IFigure getLayer(Object layer) {
        if (layer.equals("Connection Layer")) //$NON-NLS-1$
            return super.getLayer("Entity Connection Layer"); //$NON-NLS-1$
        else
            return super.getLayer(layer);
    }

    /**
     * Handles two kinds of feedback for the host connection: selection (line style plus entity
     * outlines) and hover (the tooltip).
     */
    class SelectConnectionPolicy extends SelectionEditPolicy {

        /**
         * Null while no tooltip exists; it is created on the first hover and cleared again by
         * releaseTooltipFigure.
         */
        Figure tooltipFigure = null;

        /**
         * True while the pointer is inside the tooltip; the tooltip's mouse listener sets and
         * clears it.
         */
        boolean isInTooltip = false;

        /**
         * Set when the host asks to erase hover feedback and reset on the next hover, so a late
         * mouseExited can still remove the tooltip.
         */
        boolean hasErased = false;

        private MouseMotionListener mouseMotionListener;

        /**
         * Holds exactly the outlines added by the last showSelection, so hideSelection removes
         * only those.
         */
        private final List<IFigure> entitySelections = new ArrayList<IFigure>();

        /**
         * Records the erase request before trying to release; if the pointer is inside the
         * tooltip, removal waits until mouseExited.
         */
        public void eraseTargetFeedback(Request request) {
            hasErased = true;
            releaseTooltipFigure();
        }

        /**
         * Acts only when the erase request has arrived, the pointer is outside, and a tooltip
         * exists. Clearing both fields makes the next hover build a new tooltip with a new
         * listener.
         */
        private void releaseTooltipFigure() {
            if (hasErased && !isInTooltip && tooltipFigure != null) {
                removeFeedback(tooltipFigure);
                if (mouseMotionListener != null)
                    tooltipFigure.removeMouseMotionListener(mouseMotionListener);
                tooltipFigure = null;
                mouseMotionListener = null;
            }
        }

        public void showTargetFeedback(Request request) {
            // Only selection-hover requests produce the tooltip; other request types are ignored.
            if (request.getType().equals(RequestConstants.REQ_SELECTION_HOVER)) {
                if (tooltipFigure == null) {
                    createToolTipFigure();
                }
                if (request instanceof LocationRequest) {
                    // The location is copied so converting it to host-relative coordinates does
                    // not change the request's own point.
                    Point location = ((LocationRequest) request).getLocation().getCopy();
                    IFigure figure = getHostFigure();
                    figure.translateToRelative(location);

                    tooltipFigure.setLocation(location);
                    addFeedback(tooltipFigure);
                    // A new hover cancels any pending erase, so leaving the tooltip afterwards
                    // does not remove it.
                    hasErased = false;
                }
            }
        }

        /**
         * Feedback goes on the scaled layer, which applies the zoom itself;
         * createEntitySelectionFigure therefore divides its bounds by the zoom.
         */
        protected IFigure getFeedbackLayer() {
            return getLayer(LayerConstants.SCALED_FEEDBACK_LAYER);
        }

        private void createToolTipFigure() {
            tooltipFigure = new ToolTipFigure(getSourceEditPart(), getTargetEditPart());

            // Only entry and exit matter: entering marks the pointer as inside, and exiting clears
            // the mark and retries the release.
            mouseMotionListener = new MouseMotionListener() {

                public void mouseMoved(MouseEvent me) {

                }

                public void mouseHover(MouseEvent me) {

                }

                public void mouseExited(MouseEvent me) {
                    isInTooltip = false;
                    releaseTooltipFigure();
                }

                public void mouseEntered(MouseEvent me) {
                    isInTooltip = true;
                }

                public void mouseDragged(MouseEvent me) {
                }

            };
            tooltipFigure.addMouseMotionListener(mouseMotionListener);
        }

        /**
         * Removes only the entity outlines this policy added; other parts' feedback on the scaled
         * feedback layer stays.
         */
        protected void hideSelection() {
            // Restores the unselected look: line width 1 and dark green.
            getPrimaryShape().setLineWidth(1);
            getPrimaryShape().setForegroundColor(IColorConst.DARK_GREEN);

            for (IFigure figure : entitySelections) {
                removeFeedback(figure);
            }
            entitySelections.clear();
        }

        protected void showSelection() {
            getPrimaryShape().setLineWidth(2);
            getPrimaryShape().setForegroundColor(IColorConst.ORANGE);
            // The source outline surrounds the entity that contains the source element, found by
            // getSourceEditPart, not the element row itself.
            Figure sourceEntitySelection = this.createEntitySelectionFigure(this.getSourceEditPart());
            Figure targetEntitySelection = this.createEntitySelectionFigure(this.getTargetEditPart());

            addFeedback(sourceEntitySelection);
            addFeedback(targetEntitySelection);
            entitySelections.add(sourceEntitySelection);
            entitySelections.add(targetEntitySelection);
        }

        /**
         * Builds an orange outline 3 wide just outside an entity's bounds, in unzoomed
         * feedback-layer coordinates. Example at zoom 2.0: absolute bounds (100,60,200,80) scale
         * to (50,30,100,40), and expanding by 2 on each side gives (48,28,104,44).
         */
        private Figure createEntitySelectionFigure(EditPart editPart) {
            Figure selectedFigure = null;
            Rectangle r = ((GraphicalEditPart) editPart).getFigure().getBounds().getCopy();
            double scale = ((DiagramRootEditPart) editPart.getRoot()).getZoomManager().getZoom();
            this.translateToAbsolute(((GraphicalEditPart) editPart).getFigure(), r);

            r.scale(1 / scale);

            r.expand(2, 2);
            selectedFigure = new RoundedRectangle() {

                // Filling is suppressed, so only the border is drawn and the entity underneath
                // stays visible.
                protected void fillShape(Graphics graphics) {
                }
            };
            ((RoundedRectangle) selectedFigure).setLineWidth(3);
            selectedFigure.setBounds(r);
            selectedFigure.setForegroundColor(IColorConst.ORANGE);
            return selectedFigure;
        }

        /**
         * First converts to absolute coordinates, then adds the current scroll values of every
         * Viewport among the owner's ancestors. For example, a viewport scrolled 30 right and 10
         * down shifts the rectangle by (+30,+10).
         */
        private void translateToAbsolute(IFigure owner, Rectangle b) {
            owner.translateToAbsolute(b);

            IFigure pane = owner.getParent();
            while (pane != null) {
                if (pane instanceof Viewport) {
                    Viewport port = (Viewport) pane;
                    b.translate(port.getHorizontalRangeModel().getValue(), port.getVerticalRangeModel().getValue());
                    pane = pane.getParent();
                } else
                    pane = pane.getParent();
            }
        }

        /**
         * The connection's source is an element inside an entity. This walks up the parents and
         * returns the first Entity2EditPart, or null if none is found.
         */
        private EditPart getSourceEditPart() {
            ElementEditPart elementEditPart = (ElementEditPart) ((ConnectionEditPart) getHost()).getSource();

            EditPart parent = elementEditPart.getParent();
            while (parent != null) {
                if (parent instanceof Entity2EditPart) {
                    return parent;
                }
                parent = parent.getParent();
            }
            return null;
        }

        /**
         * The target is used as is, without walking up, because it is the connection's own target
         * part.
         */
        private EditPart getTargetEditPart() {
            return ((ConnectionEditPart) getHost()).getTarget();
        }
    }

    /**
     * A fixed-size, light-yellow box with a drop shadow and a two-column grid with four rows:
     * "From:", the source name with its handle, "To:", and the target name with its handle.
     */
    class ToolTipFigure extends Figure {

        public ToolTipFigure(EditPart sourceEditPart, EditPart targetEditPart) {
            setBorder(new RectangularDropShadowLineBorder(1));
            setOpaque(true);
            setBackgroundColor(IColorConst.LIGHT_YELLOW);

            String toEntityName = getEntityName(targetEditPart);
            String fromEntityName = getEntityName(sourceEditPart);
            Dimension size = calSize(toEntityName, fromEntityName);
            // The size is computed up front from the longer name, because the grid layout works
            // within these fixed bounds.
            setSize(size);

            GridLayout layout = new GridLayout();
            layout.numColumns = 2;
            setLayoutManager(layout);

            Label fromLabel = new Label("From:"); //$NON-NLS-1$
            GridData fromLabelConstraint = new GridData();
            fromLabelConstraint.horizontalSpan = 2;
            add(fromLabel, fromLabelConstraint);

            Label fromEntityLabel = new Label(fromEntityName);
            GridData fromEntityLabelConstraint = new GridData();
            fromEntityLabelConstraint.horizontalAlignment = GridData.BEGINNING;
            fromEntityLabelConstraint.grabExcessHorizontalSpace = true;
            add(fromEntityLabel, fromEntityLabelConstraint);

            // GotoLocator leaves the handle where the grid layout placed it, next to the entity
            // name.
            add(new GotoHandle((GraphicalEditPart) sourceEditPart, new GotoLocator(), true));

            Label toLabel = new Label("To:"); //$NON-NLS-1$
            GridData toLabelConstraint = new GridData();
            toLabelConstraint.horizontalSpan = 2;
            add(toLabel, toLabelConstraint);

            Label toEntityLabel = new Label(toEntityName);
            GridData toEntityLabelConstraint = new GridData();
            toEntityLabelConstraint.horizontalAlignment = GridData.BEGINNING;
            toEntityLabelConstraint.grabExcessHorizontalSpace = true;
            add(toEntityLabel, toEntityLabelConstraint);

            add(new GotoHandle((GraphicalEditPart) targetEditPart, new GotoLocator(), false));
        }

        /**
         * Measures the longer of the two names in the default font; when the lengths are equal,
         * labelB is used. Width gets 40 added, and height becomes four text rows plus 24. For
         * example, an extent of 80×15 becomes 120×84.
         */
        private Dimension calSize(String labelA, String labelB) {
            TextUtilitiesEx textUtilitiesEx = new TextUtilitiesEx(MapModeUtil.getMapMode(getFigure()));

            String maxLenString = labelA.length() > labelB.length() ? labelA : labelB;
            Dimension extent = textUtilitiesEx.getStringExtents(maxLenString, IFontConst.DEFAULT_FONT);
            extent.width += 40;
            extent.height = extent.height * 4 + 24;
            return extent;
        }

        protected void paintFigure(Graphics graphics) {
            super.paintFigure(graphics);

            Rectangle bounds = getBounds();
            // Draws a horizontal divider one pixel below the vertical middle, from the left edge
            // to 4 short of the right edge, between the From half and the To half.
            Point beginPoint = new Point(bounds.x, bounds.y + 1 + bounds.height / 2);
            Point endPoint = new Point(bounds.x + bounds.width - 4, bounds.y + bounds.height / 2 + 1);
            graphics.drawLine(beginPoint, endPoint);
        }

        /**
         * Returns the entity's name only for an Entity2EditPart. Anything else, including a null
         * source when no entity parent was found, gives an empty string.
         */
        private String getEntityName(EditPart entityPart) {
            Entity entity;
            if (entityPart instanceof Entity2EditPart) {
                entity = (Entity) ((View) ((Entity2EditPart) entityPart).getModel()).getElement();
            } else {
                return ""; //$NON-NLS-1$
            }
            return entity.getName();
        }

        class GotoLocator implements Locator {

            public void relocate(IFigure target) {

            }

        }
    }

    /**
     * A 16×16 handle showing the location icon with a hand cursor. Pressing and releasing it
     * scrolls the viewer to the handle's owner entity.
     */
    class GotoHandle extends AbstractHandle {

        class GotoDragTracker extends AbstractTool implements DragTracker {

            private EditPart gotoPart;

            public GotoDragTracker(EditPart gotoPart) {
                this.gotoPart = gotoPart;
            }

            protected String getCommandName() {
                return "Go to connection endpoint"; //$NON-NLS-1$
            }

            /**
             * The reveal happens on button release, and true reports that the event was handled.
             */
            protected boolean handleButtonUp(int button) {
                gotoPart.getViewer().reveal(gotoPart);
                return true;
            }

        }

        private static final String LEFT_ICON_PATH = "/icons/swipe_left.png"; //$NON-NLS-1$

        private static final String RIGHT_ICON_PATH = "/icons/swipe_right.png"; //$NON-NLS-1$

        private static final String LOCATION_ICON_PATH = "/icons/location.png"; //$NON-NLS-1$

        private boolean isSource;

        private Image image;

        public GotoHandle(GraphicalEditPart owner, Locator loc, boolean isSource) {
            super(owner, loc, Cursors.HAND);
            this.isSource = isSource;

            CustomERmodelDiagramEditorPlugin bundle = CustomERmodelDiagramEditorPlugin.getDefault();
            image = bundle.getBundledImage(LOCATION_ICON_PATH);
            setSize(new Dimension(16, 16));
        }

        /**
         * The tracker is bound to the owner passed to the constructor, so each handle reveals its
         * own entity.
         */
        protected DragTracker createDragTracker() {
            return new GotoDragTracker(getOwner());
        }

        protected void paintFigure(Graphics graphics) {
            // Draws the icon at the top-left corner of the handle's bounds, unscaled.
            graphics.drawImage(image, getBounds().x, getBounds().y);
        }

    }
}
