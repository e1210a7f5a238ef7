package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.ComplexTypeItemSemanticEditPolicy;

/**
 * @generated
 */
public class ComplexTypeEditPart extends ERmodelShapeNodeEditPart {

    /** @generated */
    public static final int VISUAL_ID = 3009;

    /** @generated */
    protected Label nameLabel;

    /** @generated */
    public ComplexTypeEditPart(View view) {
        super(view);
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new ComplexTypeItemSemanticEditPolicy());
    }

    /** @generated */
    protected IFigure createNodeShape() {
        RectangleFigure shape = new RectangleFigure();
        shape.setBackgroundColor(ColorConstants.lightGray);
        ToolbarLayout layout = new ToolbarLayout(false);
        layout.setStretchMinorAxis(true);
        shape.setLayoutManager(layout);
        shape.setBorder(new MarginBorder(3));
        nameLabel = new Label();
        shape.add(nameLabel);
        return primaryShape = shape;
    }

    /** @generated */
    protected boolean addFixedChild(EditPart childEditPart) {
        if (childEditPart instanceof ERmodelNameEditPart) {
            ((ERmodelNameEditPart) childEditPart).setLabel(nameLabel);
            return true;
        }
        return false;
    }
}
