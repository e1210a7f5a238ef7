package org.talend.mdm.datamodel.ereditor.diagram.custom.providers;

import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.diagram.ui.services.editpolicy.CreateEditPoliciesOperation;
import org.eclipse.gmf.runtime.diagram.ui.services.editpolicy.IEditPolicyProvider;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.ComplexTypeContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.ContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomElementRefFKEntityItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomEntityContainerCompartmentItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.ElementContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.EntityContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.ForeignKeyContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.ModelContainerContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.SimpleTypeContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.TypeElementContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexType2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexTypeEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.Entity2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityContainerEntityContainerCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.IFKReferEntityModelRefFKEntityEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ModelContainerEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.SimpleType2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

/**
 * Installs the customised policies on the parts of an ER diagram: the context-menu filter of each kind of node and
 * edge, the foreign-key delete of the foreign-key edge and the entity dialog of entities made from the palette.
 */
public class CustomEditPolicyProvider implements IEditPolicyProvider {

    public boolean provides(IOperation operation) {
        if (operation instanceof CreateEditPoliciesOperation) {
            EditPart part = ((CreateEditPoliciesOperation) operation).getEditPart();
            return part instanceof IGraphicalEditPart && part.getModel() instanceof View
                    && (contextMenuPolicy(ERmodelVisualIDRegistry.getVisualID((View) part.getModel())) != null
                            || ERmodelVisualIDRegistry.getVisualID((View) part.getModel()) == EntityContainerEntityContainerCompartmentEditPart.VISUAL_ID);
        }
        return false;
    }

    public void createEditPolicies(EditPart editPart) {
        int visualID = ERmodelVisualIDRegistry.getVisualID((View) editPart.getModel());
        if (visualID == EntityContainerEntityContainerCompartmentEditPart.VISUAL_ID) {
            editPart.installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE,
                    new CustomEntityContainerCompartmentItemSemanticEditPolicy());
            return;
        }
        editPart.installEditPolicy(ContextMenuEditPolicy.CONTEXT_MENU_ROLE, contextMenuPolicy(visualID));
        if (visualID == IFKReferEntityModelRefFKEntityEditPart.VISUAL_ID) {
            editPart.installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new CustomElementRefFKEntityItemSemanticEditPolicy());
        }
    }

    private static ContextMenuEditPolicy contextMenuPolicy(int visualID) {
        switch (visualID) {
        case ModelContainerEditPart.VISUAL_ID:
            return new ModelContainerContextMenuEditPolicy();
        case Entity2EditPart.VISUAL_ID:
            return new EntityContextMenuEditPolicy();
        case ElementEditPart.VISUAL_ID:
            return new ElementContextMenuEditPolicy();
        case SimpleType2EditPart.VISUAL_ID:
            return new SimpleTypeContextMenuEditPolicy();
        case ComplexType2EditPart.VISUAL_ID:
        case ComplexTypeEditPart.VISUAL_ID:
            return new ComplexTypeContextMenuEditPolicy();
        case TypeElementEditPart.VISUAL_ID:
            return new TypeElementContextMenuEditPolicy();
        case IFKReferEntityModelRefFKEntityEditPart.VISUAL_ID:
            return new ForeignKeyContextMenuEditPolicy();
        default:
            return null;
        }
    }
}
