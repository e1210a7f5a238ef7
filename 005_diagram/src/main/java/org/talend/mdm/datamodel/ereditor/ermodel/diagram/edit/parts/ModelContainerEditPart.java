package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.ModelContainerCanonicalEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.ModelContainerItemSemanticEditPolicy;

/**
 * @generated
 */
public class ModelContainerEditPart extends DiagramEditPart {

    /** @generated */
    public static final String MODEL_ID = "ERmodel"; //$NON-NLS-1$

    /** @generated */
    public static final int VISUAL_ID = 1000;

    /** @generated */
    public ModelContainerEditPart(View view) {
        super(view);
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new ModelContainerItemSemanticEditPolicy());
        installEditPolicy(EditPolicyRoles.CANONICAL_ROLE, new ModelContainerCanonicalEditPolicy());
    }
}
