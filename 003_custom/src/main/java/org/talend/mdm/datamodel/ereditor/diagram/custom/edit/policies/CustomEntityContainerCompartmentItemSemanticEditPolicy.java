/*
 * Replaces the generated creation of an entity in the container compartment with
 * CustomEntityCreateCommand, while requests for every other element type go to the generated
 * policy unchanged.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.CustomEntityCreateCommand;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.EntityContainerEntityContainerCompartmentItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * Entities made from the palette go through the entity dialog.
 */
public class CustomEntityContainerCompartmentItemSemanticEditPolicy extends
        EntityContainerEntityContainerCompartmentItemSemanticEditPolicy {

    @Override
    protected Command getCreateCommand(CreateElementRequest req) {
        if (ERmodelElementTypes.Entity_3004 == req.getElementType()) {
            // A request without a container is given the compartment's semantic element, so the
            // create command has a parent to put the new entity in.
            if (req.getContainer() == null) {
                req.setContainer(((IGraphicalEditPart) getHost()).resolveSemanticElement());
            }
            // getGEFWrapper turns the element-type command into a GEF command that the diagram can
            // execute.
            return getGEFWrapper(new CustomEntityCreateCommand(req));
        }
        return super.getCreateCommand(req);
    }
}
