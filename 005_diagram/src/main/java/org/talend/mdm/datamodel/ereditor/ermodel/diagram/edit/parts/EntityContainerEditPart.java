package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.EntityContainerItemSemanticEditPolicy;

/**
 * @generated
 */
public class EntityContainerEditPart extends ERmodelShapeNodeEditPart {

    /** @generated */
    public static final int VISUAL_ID = 2006;

    /** @generated */
    public EntityContainerEditPart(View view) {
        super(view);
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new EntityContainerItemSemanticEditPolicy());
    }

    /** @generated */
    protected IFigure createNodeShape() {
        RectangleFigure shape = new RectangleFigure();
        shape.setBackgroundColor(ColorConstants.white);
        ToolbarLayout layout = new ToolbarLayout(false);
        layout.setStretchMinorAxis(true);
        shape.setLayoutManager(layout);
        shape.setBorder(new MarginBorder(4));
        return primaryShape = shape;
    }
}
