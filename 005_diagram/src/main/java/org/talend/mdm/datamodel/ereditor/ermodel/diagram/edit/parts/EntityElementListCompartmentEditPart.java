package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.diagram.ui.editparts.ListCompartmentEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CreationEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.EntityElementListCompartmentCanonicalEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.EntityElementListCompartmentItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.Messages;

/**
 * @generated
 */
public class EntityElementListCompartmentEditPart extends ListCompartmentEditPart {

    /** @generated */
    public static final int VISUAL_ID = 7004;

    /** @generated */
    public EntityElementListCompartmentEditPart(View view) {
        super(view);
    }

    /** @generated */
    public String getCompartmentName() {
        return Messages.EntityElementListCompartmentEditPart_title;
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicyRoles.CREATION_ROLE, new CreationEditPolicy());
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new EntityElementListCompartmentItemSemanticEditPolicy());
        installEditPolicy(EditPolicyRoles.CANONICAL_ROLE, new EntityElementListCompartmentCanonicalEditPolicy());
    }
}
