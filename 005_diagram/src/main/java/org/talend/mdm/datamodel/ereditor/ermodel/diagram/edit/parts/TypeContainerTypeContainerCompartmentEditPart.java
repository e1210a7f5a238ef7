package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.diagram.ui.editparts.ShapeCompartmentEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CreationEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.TypeContainerTypeContainerCompartmentCanonicalEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.TypeContainerTypeContainerCompartmentItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.Messages;

/**
 * @generated
 */
public class TypeContainerTypeContainerCompartmentEditPart extends ShapeCompartmentEditPart {

    /** @generated */
    public static final int VISUAL_ID = 7002;

    /** @generated */
    public TypeContainerTypeContainerCompartmentEditPart(View view) {
        super(view);
    }

    /** @generated */
    public String getCompartmentName() {
        return Messages.TypeContainerTypeContainerCompartmentEditPart_title;
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicyRoles.CREATION_ROLE, new CreationEditPolicy());
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new TypeContainerTypeContainerCompartmentItemSemanticEditPolicy());
        installEditPolicy(EditPolicyRoles.CANONICAL_ROLE, new TypeContainerTypeContainerCompartmentCanonicalEditPolicy());
    }
}
