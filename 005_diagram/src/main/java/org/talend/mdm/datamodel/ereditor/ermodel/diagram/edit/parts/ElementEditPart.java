package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.ElementCanonicalEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.ElementItemSemanticEditPolicy;

/**
 * @generated
 */
public class ElementEditPart extends ERmodelShapeNodeEditPart {

    /** @generated */
    public static final int VISUAL_ID = 3005;

    /** @generated */
    protected Label nameLabel;

    /** @generated */
    public ElementEditPart(View view) {
        super(view);
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new ElementItemSemanticEditPolicy());
        installEditPolicy(EditPolicyRoles.CANONICAL_ROLE, new ElementCanonicalEditPolicy());
    }

    /** @generated */
    protected IFigure createNodeShape() {
        Figure shape = new Figure();
        ToolbarLayout layout = new ToolbarLayout(true);
        layout.setSpacing(6);
        shape.setLayoutManager(layout);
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
