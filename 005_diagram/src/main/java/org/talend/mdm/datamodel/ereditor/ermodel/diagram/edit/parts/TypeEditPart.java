package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.TypeItemSemanticEditPolicy;

/**
 * @generated
 */
public class TypeEditPart extends ERmodelShapeNodeEditPart {

    /** @generated */
    public static final int VISUAL_ID = 3007;

    /** @generated */
    protected Label nameLabel;

    /** @generated */
    public TypeEditPart(View view) {
        super(view);
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new TypeItemSemanticEditPolicy());
    }

    /** @generated */
    protected IFigure createNodeShape() {
        Figure shape = new Figure();
        shape.setLayoutManager(new ToolbarLayout(true));
        nameLabel = new Label();
        nameLabel.setForegroundColor(ColorConstants.darkBlue);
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
