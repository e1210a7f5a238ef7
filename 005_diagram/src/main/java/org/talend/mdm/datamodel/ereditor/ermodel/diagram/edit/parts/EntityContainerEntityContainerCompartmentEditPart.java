package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.diagram.ui.editparts.ShapeCompartmentEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CreationEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.EntityContainerEntityContainerCompartmentCanonicalEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.EntityContainerEntityContainerCompartmentItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.Messages;

/**
 * @generated
 */
public class EntityContainerEntityContainerCompartmentEditPart extends ShapeCompartmentEditPart {

    /** @generated */
    public static final int VISUAL_ID = 7003;

    /** @generated */
    public EntityContainerEntityContainerCompartmentEditPart(View view) {
        super(view);
    }

    /** @generated */
    public String getCompartmentName() {
        return Messages.EntityContainerEntityContainerCompartmentEditPart_title;
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicyRoles.CREATION_ROLE, new CreationEditPolicy());
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new EntityContainerEntityContainerCompartmentItemSemanticEditPolicy());
        installEditPolicy(EditPolicyRoles.CANONICAL_ROLE, new EntityContainerEntityContainerCompartmentCanonicalEditPolicy());
    }
}
