package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ConnectionNodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.TypeSuperTypeItemSemanticEditPolicy;

/**
 * @generated
 */
public class TypeSuperTypeEditPart extends ConnectionNodeEditPart {

    /** @generated */
    public static final int VISUAL_ID = 4002;

    /** @generated */
    public TypeSuperTypeEditPart(View view) {
        super(view);
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new TypeSuperTypeItemSemanticEditPolicy());
    }

    /** @generated */
    protected Connection createConnectionFigure() {
        return new SuperTypeFigure();
    }

    /** @generated */
    public SuperTypeFigure getPrimaryShape() {
        return (SuperTypeFigure) getFigure();
    }

    /**
     * The figure of a super type: a line with a hollow arrow to the super type.
     *
     * @generated
     */
    public class SuperTypeFigure extends PolylineConnection {

        /** @generated */
        public SuperTypeFigure() {
            setForegroundColor(ColorConstants.gray);
            PolygonDecoration decoration = new PolygonDecoration();
            decoration.setFill(false);
            decoration.setBackgroundColor(ColorConstants.white);
            setTargetDecoration(decoration);
        }
    }
}
