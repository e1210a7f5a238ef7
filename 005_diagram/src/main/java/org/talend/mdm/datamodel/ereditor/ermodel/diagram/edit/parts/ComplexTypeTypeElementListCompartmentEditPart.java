package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.diagram.ui.editparts.ListCompartmentEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CreationEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.ComplexTypeTypeElementListCompartmentCanonicalEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.ComplexTypeTypeElementListCompartmentItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.Messages;

/**
 * @generated
 */
public class ComplexTypeTypeElementListCompartmentEditPart extends ListCompartmentEditPart {

    /** @generated */
    public static final int VISUAL_ID = 7006;

    /** @generated */
    public ComplexTypeTypeElementListCompartmentEditPart(View view) {
        super(view);
    }

    /** @generated */
    public String getCompartmentName() {
        return Messages.ComplexTypeTypeElementListCompartmentEditPart_title;
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicyRoles.CREATION_ROLE, new CreationEditPolicy());
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new ComplexTypeTypeElementListCompartmentItemSemanticEditPolicy());
        installEditPolicy(EditPolicyRoles.CANONICAL_ROLE, new ComplexTypeTypeElementListCompartmentCanonicalEditPolicy());
    }
}
