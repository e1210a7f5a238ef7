package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.Entity2CanonicalEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.Entity2ItemSemanticEditPolicy;

/**
 * @generated
 */
public class Entity2EditPart extends ERmodelShapeNodeEditPart {

    /** @generated */
    public static final int VISUAL_ID = 3004;

    /** @generated */
    public Entity2EditPart(View view) {
        super(view);
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new Entity2ItemSemanticEditPolicy());
        installEditPolicy(EditPolicyRoles.CANONICAL_ROLE, new Entity2CanonicalEditPolicy());
    }

    /** @generated */
    protected IFigure createNodeShape() {
        return primaryShape = new EntityFigure(this);
    }

    /** @generated */
    public EntityFigure getPrimaryShape() {
        return (EntityFigure) primaryShape;
    }

    /** @generated */
    protected boolean addFixedChild(EditPart childEditPart) {
        if (childEditPart instanceof EntityName2EditPart) {
            ((EntityName2EditPart) childEditPart).setLabel(getPrimaryShape().getFigureEntityNameFigure());
            return true;
        }
        if (childEditPart instanceof EntityElementListCompartmentEditPart) {
            IFigure pane = getPrimaryShape().getFigureElementListFigure();
            setupContentPane(pane);
            pane.add(((EntityElementListCompartmentEditPart) childEditPart).getFigure());
            return true;
        }
        return false;
    }

    /**
     * The entity's shape: its name over the list of its fields.
     *
     * @generated
     */
    public static class EntityFigure extends RectangleFigure {

        /** @generated */
        private final Label fFigureEntityNameFigure;

        /** @generated */
        private final Figure fFigureElementListFigure;

        /** @generated */
        public EntityFigure(Entity2EditPart part) {
            GridLayout layout = new GridLayout(1, true);
            int margin = part.getMapMode().DPtoLP(4);
            layout.marginHeight = margin;
            layout.marginWidth = margin;
            setLayoutManager(layout);
            setBackgroundColor(ColorConstants.white);
            fFigureEntityNameFigure = new Label();
            GridData nameData = new GridData();
            nameData.horizontalAlignment = GridData.CENTER;
            nameData.grabExcessHorizontalSpace = true;
            add(fFigureEntityNameFigure, nameData);
            fFigureElementListFigure = new Figure();
            fFigureElementListFigure.setLayoutManager(new ToolbarLayout(false));
            GridData listData = new GridData();
            listData.horizontalAlignment = GridData.FILL;
            listData.verticalAlignment = GridData.FILL;
            listData.grabExcessHorizontalSpace = true;
            listData.grabExcessVerticalSpace = true;
            add(fFigureElementListFigure, listData);
        }

        /** @generated */
        public Label getFigureEntityNameFigure() {
            return fFigureEntityNameFigure;
        }

        /** @generated */
        public Figure getFigureElementListFigure() {
            return fFigureElementListFigure;
        }
    }
}
