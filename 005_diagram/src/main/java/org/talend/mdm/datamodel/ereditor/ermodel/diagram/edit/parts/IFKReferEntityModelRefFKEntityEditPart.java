package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ConnectionNodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.IFKReferEntityModelRefFKEntityItemSemanticEditPolicy;

/**
 * @generated
 */
public class IFKReferEntityModelRefFKEntityEditPart extends ConnectionNodeEditPart {

    /** @generated */
    public static final int VISUAL_ID = 4005;

    /** @generated */
    public IFKReferEntityModelRefFKEntityEditPart(View view) {
        super(view);
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new IFKReferEntityModelRefFKEntityItemSemanticEditPolicy());
    }

    /** @generated */
    protected Connection createConnectionFigure() {
        return new ForeignKeyFigure();
    }

    /** @generated */
    public ForeignKeyFigure getPrimaryShape() {
        return (ForeignKeyFigure) getFigure();
    }

    /**
     * The figure of a foreign key: a line with a filled arrow to the entity.
     *
     * @generated
     */
    public class ForeignKeyFigure extends PolylineConnection {

        /** @generated */
        public ForeignKeyFigure() {
            setForegroundColor(ColorConstants.darkGreen);
            PolygonDecoration decoration = new PolygonDecoration();
            decoration.setFill(true);
            decoration.setBackgroundColor(ColorConstants.white);
            setTargetDecoration(decoration);
        }
    }
}
