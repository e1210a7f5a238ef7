/*
 * Customizes the edit part for an entity node: its figure, where fixed children are placed, which
 * edit policies are installed, and how model changes are handled. A change to the entity's type
 * either points the existing complex-type child view at the new Type, updated later on the UI
 * thread, or, when a type is set for the first time and no such child exists, refreshes the
 * canonical policy. Every other notification goes first to the superclass and then to a sync
 * listener.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.core.commands.SetPropertyCommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CanonicalEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CreationEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.NonResizableEditPolicyEx;
import org.eclipse.gmf.runtime.diagram.ui.internal.properties.Properties;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.gef.ui.figures.DefaultSizeNodeFigure;
import org.eclipse.gmf.runtime.gef.ui.figures.NodeFigure;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.widgets.Display;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CommonSelectionFeedbackPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomEntity2ItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomTypeForeignKeyNodeEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.EntityContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.SyncListener;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexType2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.Entity2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityElementListCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityName2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

public class CustomEntity2EditPart extends Entity2EditPart {

    /**
     * Receives every notification except type changes, after the superclass has handled it.
     */
    private SyncListener syncListener = new SyncListener(this);

    public CustomEntity2EditPart(View view) {
        super(view);
    }

    protected IFigure createNodeShape() {
        // Also stores the figure in primaryShape, so getPrimaryShape returns this custom figure.
        return primaryShape = new CustomEntityFigure();
    }

    /**
     * Places the three known child kinds into the custom figure and returns true for each. Any
     * other child returns false and gets the superclass's default placement.
     */
    protected boolean addFixedChild(EditPart childEditPart) {
        if (childEditPart instanceof EntityName2EditPart) {
            ((EntityName2EditPart) childEditPart).setLabel(getPrimaryShape().getFigureEntityNameFigure());
            return true;
        }
        if (childEditPart instanceof EntityElementListCompartmentEditPart) {
            IFigure pane = getPrimaryShape().getFigureElementListFigure();
            // The element-list pane becomes the content pane before the compartment's figure is
            // added to it.
            setupContentPane(pane);
            pane.add(((EntityElementListCompartmentEditPart) childEditPart).getFigure());
            return true;
        }
        if (childEditPart instanceof ComplexType2EditPart) {
            IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
            GridData gridData = new GridData();
            gridData.verticalAlignment = GridData.CENTER;
            gridData.horizontalAlignment = GridData.BEGINNING;
            gridData.horizontalIndent = 5;
            gridData.horizontalSpan = 1;
            gridData.verticalSpan = 1;
            gridData.grabExcessHorizontalSpace = true;
            gridData.grabExcessVerticalSpace = false;
            // Inserts the complex-type figure at index 1, after the figure's first child, with
            // left alignment and a 5-pixel indent.
            getPrimaryShape().add(child, gridData, 1);
            return true;
        }
        return false;
    }

    protected void handleNotificationEvent(Notification notification) {
        Object feature = notification.getFeature();
        if (ERmodelPackage.eINSTANCE.getEntity_Type().equals(feature)) {
            // 3003 is the visual id of the complex type child
            IGraphicalEditPart typeEditPart = getChildBySemanticHint(ERmodelVisualIDRegistry.getType(3003));
            if (typeEditPart != null) {
                Object newValue = notification.getNewValue();
                // Rebinds the existing type view instead of recreating it; a null new value is
                // passed through unchanged.
                changeModel((CustomComplexType2EditPart) typeEditPart, (Type) newValue);
            } else if (notification.getOldValue() == null && notification.getNewValue() != null) {
                // No type child exists yet and the type has just been set, so a canonical refresh
                // creates the missing child view.
                EditPolicy editPolicy = getEditPolicy(EditPolicyRoles.CANONICAL_ROLE);
                if (editPolicy != null && editPolicy instanceof CanonicalEditPolicy) {
                    ((CanonicalEditPolicy) editPolicy).refresh();
                }
            }
        } else {
            // The superclass runs first, so the sync listener sees the notification after the
            // default handling is done.
            super.handleNotificationEvent(notification);
            syncListener.fireNotification(notification);
        }
    }

    /**
     * Runs later on the UI thread and sets the type view's semantic reference to the new Type,
     * then refreshes its displayed name. If execution throws ExecutionException, the name refresh
     * is skipped and nothing is reported.
     */
    private void changeModel(final CustomComplexType2EditPart complexTypePart, final Type type) {
        Display.getDefault().asyncExec(new Runnable() {

            public void run() {
                SetPropertyCommand cmd = new SetPropertyCommand(getEditingDomain(), new EObjectAdapter((EObject) complexTypePart.getModel()),
                        Properties.ID_SEMANTICREF, "Change model", type);//$NON-NLS-1$
                try {
                    cmd.execute(new NullProgressMonitor(), null);
                    complexTypePart.refreshTypeName();
                } catch (ExecutionException e) {
                }
            }

        });
    }

    public class CustomEntityFigure extends EntityFigure {

        public CustomEntityFigure() {
            super(CustomEntity2EditPart.this);
        }

        /**
         * After the normal outline, draws a line along the top of the element list, extending 5
         * device pixels (converted to logical units) past each side. For example, list x=20 and
         * width=100 with an offset of 5 gives a line from x=15 to x=125.
         */
        protected void outlineShape(Graphics graphics) {
            super.outlineShape(graphics);
            if (getFigureElementListFigure() != null) {
                Rectangle bounds = getFigureElementListFigure().getBounds();
                int offset = CustomEntity2EditPart.this.getMapMode().DPtoLP(5);
                graphics.drawLine(bounds.x - offset, bounds.y, bounds.x + bounds.width + offset, bounds.y);
            }
        }
    }

    /**
     * Returns the installed primary-drag policy if there is one. Otherwise it returns, without
     * installing it, a non-resizable policy that shows no selection handles.
     */
    public EditPolicy getPrimaryDragEditPolicy() {
        EditPolicy result = getEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE);
        if (result == null) {
            result = new NonResizableEditPolicyEx() {

                protected List createSelectionHandles() {
                    return Collections.EMPTY_LIST;
                }
            };
        }
        return result;
    }

    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        // Elements dropped onto the entity are never reparented into it.
        installEditPolicy(EditPolicyRoles.CREATION_ROLE, new CreationEditPolicy() {

            protected boolean shouldReparent(EObject element, EObject newContext) {
                return false;
            }
        });
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new CustomEntity2ItemSemanticEditPolicy());
        installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new CustomTypeForeignKeyNodeEditPolicy());
        installEditPolicy("contextMenuRole", new EntityContextMenuEditPolicy()); //$NON-NLS-1$
        installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new CommonSelectionFeedbackPolicy());
        // Removes the popup bar and connection-handle policies, so neither appears when hovering
        // over the entity.
        removeEditPolicy(EditPolicyRoles.POPUPBAR_ROLE);
        removeEditPolicy(EditPolicyRoles.CONNECTION_HANDLES_ROLE);
    }

    protected NodeFigure createNodePlate() {
        // The default size is 40×40. The minimum size simply echoes the width and height hints it
        // is given, so it puts no floor under the layout.
        DefaultSizeNodeFigure result = new DefaultSizeNodeFigure(40, 40) {

            public Dimension getMinimumSize(int wHint, int hHint) {
                Dimension defaultSize = new Dimension(wHint, hHint);
                return defaultSize;
            }
        };
        return result;
    }

    public Command getCommand(Request request) {

        // Passes every request to the superclass unchanged.
        return super.getCommand(request);
    }
}
