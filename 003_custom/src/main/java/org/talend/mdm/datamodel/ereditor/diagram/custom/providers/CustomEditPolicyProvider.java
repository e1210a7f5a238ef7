/*
 * Installs customised edit policies on ER diagram parts through the GMF edit-policy service.
 * provides accepts a policy-creation operation for a graphical part with a view only when
 * createEditPolicies would install something on it. That means the view's visual ID has a
 * context-menu policy, the view is one of three compartments with a custom semantic policy, the
 * part is a container, or its direct-edit role holds the generated type-name policy.
 * createEditPolicies then installs by the same tests, so the two methods must stay in step, and
 * contextMenuPolicy is the single table both consult. The three compartments return early and get
 * no context-menu or node policies.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.providers;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.diagram.ui.services.editpolicy.CreateEditPoliciesOperation;
import org.eclipse.gmf.runtime.diagram.ui.services.editpolicy.IEditPolicyProvider;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.ComplexTypeContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.ContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomComplexTypeTypeElementListCompartmentItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomDragDropEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomElementCanonicalEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomElementCreationEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomElementDragDropEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomElementRefFKEntityItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomForeignKeyNodeEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomTypeNameDirectEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomEntity2ItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomEntityContainerCompartmentItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.CustomEntityElementListCompartmentItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.ElementContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.EntityContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.ForeignKeyContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.ModelContainerContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.SimpleTypeContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.TypeElementContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexType2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexTypeEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexTypeTypeElementListCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ERmodelNameEditPart.TypeNameDirectEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.Entity2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityContainerEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityContainerEntityContainerCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityElementListCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeContainerEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeContainerTypeContainerCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.IFKReferEntityModelRefFKEntityEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ModelContainerEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.SimpleType2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeElementEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

/**
 * Installs the customised policies on the parts of an ER diagram: the context-menu filter of each kind of node and
 * edge, the foreign-key create and delete, the entity dialog of entities and the field wizards of entity and
 * complex-type fields made from the palette; the drop rules of containers and fields, the nested fields of a field, and
 * the refusal of a type name typed on its node that the property sheet refuses.
 */
public class CustomEditPolicyProvider implements IEditPolicyProvider {

    /**
     * The direct-edit test only matches when the part already holds the generated
     * TypeNameDirectEditPolicy at the moment the service asks.
     */
    public boolean provides(IOperation operation) {
        if (operation instanceof CreateEditPoliciesOperation) {
            EditPart part = ((CreateEditPoliciesOperation) operation).getEditPart();
            // The visual ID is recomputed from the view for each test. The context-menu test
            // builds a new policy only to check it against null, and that instance is then
            // dropped.
            return part instanceof IGraphicalEditPart && part.getModel() instanceof View
                    && (contextMenuPolicy(ERmodelVisualIDRegistry.getVisualID((View) part.getModel())) != null
                            || ERmodelVisualIDRegistry.getVisualID((View) part.getModel()) == EntityContainerEntityContainerCompartmentEditPart.VISUAL_ID
                            || ERmodelVisualIDRegistry.getVisualID((View) part.getModel()) == ComplexTypeTypeElementListCompartmentEditPart.VISUAL_ID
                            || ERmodelVisualIDRegistry.getVisualID((View) part.getModel()) == EntityElementListCompartmentEditPart.VISUAL_ID
                            || isContainer(part) || part.getEditPolicy(EditPolicy.DIRECT_EDIT_ROLE) instanceof TypeNameDirectEditPolicy);
        }
        // Any other kind of operation is declined.
        return false;
    }

    public void createEditPolicies(EditPart editPart) {
        // The cast relies on provides having already required a View model.
        int visualID = ERmodelVisualIDRegistry.getVisualID((View) editPart.getModel());
        // Containers get the custom drop policy whatever else applies. The entity-container
        // compartment is both a container and a compartment, so it gets this policy before its
        // early return below.
        if (isContainer(editPart)) {
            editPart.installEditPolicy(EditPolicyRoles.DRAG_DROP_ROLE, new CustomDragDropEditPolicy());
        }
        // Replaces the generated type-name policy in the same role, so a name typed on the node
        // goes through the custom policy. Parts with another direct-edit policy, or none, keep
        // what they have.
        if (editPart.getEditPolicy(EditPolicy.DIRECT_EDIT_ROLE) instanceof TypeNameDirectEditPolicy) {
            editPart.installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new CustomTypeNameDirectEditPolicy());
        }
        // Each compartment returns right after its semantic policy, so none of the context-menu or
        // node policies below reach it.
        if (visualID == EntityContainerEntityContainerCompartmentEditPart.VISUAL_ID) {
            editPart.installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE,
                    new CustomEntityContainerCompartmentItemSemanticEditPolicy());
            return;
        }
        if (visualID == ComplexTypeTypeElementListCompartmentEditPart.VISUAL_ID) {
            editPart.installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE,
                    new CustomComplexTypeTypeElementListCompartmentItemSemanticEditPolicy());
            return;
        }
        if (visualID == EntityElementListCompartmentEditPart.VISUAL_ID) {
            editPart.installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE,
                    new CustomEntityElementListCompartmentItemSemanticEditPolicy());
            return;
        }
        // For example, an entity node (Entity2EditPart's ID) gets EntityContextMenuEditPolicy here
        // and then its custom semantic policy just below. contextMenuPolicy is called a second
        // time, so the installed policy is a fresh instance.
        if (contextMenuPolicy(visualID) != null) {
            editPart.installEditPolicy(ContextMenuEditPolicy.CONTEXT_MENU_ROLE, contextMenuPolicy(visualID));
        }
        if (visualID == Entity2EditPart.VISUAL_ID) {
            editPart.installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new CustomEntity2ItemSemanticEditPolicy());
        }
        // The foreign-key edge gets its own semantic policy, which handles deleting the edge.
        if (visualID == IFKReferEntityModelRefFKEntityEditPart.VISUAL_ID) {
            editPart.installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new CustomElementRefFKEntityItemSemanticEditPolicy());
        }
        if (visualID == ElementEditPart.VISUAL_ID) {
            // a field: its nested fields, reordering by drop, no reparenting, and a foreign key drawn from it
            editPart.installEditPolicy(EditPolicyRoles.CANONICAL_ROLE, new CustomElementCanonicalEditPolicy());
            editPart.installEditPolicy(EditPolicyRoles.DRAG_DROP_ROLE, new CustomElementDragDropEditPolicy());
            // The creation policy receives the same generated typed registry that the edit-part
            // provider is built with.
            editPart.installEditPolicy(EditPolicyRoles.CREATION_ROLE, new CustomElementCreationEditPolicy(
                    ERmodelVisualIDRegistry.TYPED_INSTANCE));
            // The graphical-node role takes connection requests, so a foreign-key edge can be
            // drawn starting from a field.
            editPart.installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new CustomForeignKeyNodeEditPolicy());
        }
    }

    /** The diagram and the entity and type containers, where nothing is dropped. */
    private static boolean isContainer(EditPart part) {
        // Matches by Java class rather than by visual ID, so subclasses of these parts count as
        // containers too.
        return part instanceof ModelContainerEditPart || part instanceof EntityContainerEditPart
                || part instanceof EntityContainerEntityContainerCompartmentEditPart || part instanceof TypeContainerEditPart
                || part instanceof TypeContainerTypeContainerCompartmentEditPart;
    }

    /**
     * Returns a new policy on each call, so no instance is shared between parts. Both complex-type
     * visual IDs share one policy class. A null result means no context-menu policy, and unless
     * another test holds, provides declines the part.
     */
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
