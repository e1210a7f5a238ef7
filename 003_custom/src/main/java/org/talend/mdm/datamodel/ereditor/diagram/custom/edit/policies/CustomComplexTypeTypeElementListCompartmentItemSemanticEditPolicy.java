/*
 * Routes creation requests for the TypeElement_3010 element type to
 * CustomTypeElementCreateCommand, wrapped as a GEF command. Every other element type is left to
 * the inherited creation logic.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.CustomTypeElementCreateCommand;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.ComplexTypeTypeElementListCompartmentItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

public class CustomComplexTypeTypeElementListCompartmentItemSemanticEditPolicy extends
        ComplexTypeTypeElementListCompartmentItemSemanticEditPolicy {

    @Override
    protected Command getCreateCommand(CreateElementRequest req) {
        if (ERmodelElementTypes.TypeElement_3010 == req.getElementType()) {
            // The host edit part is stored on the request under the key editPart before the
            // command is built, so it travels with the request into
            // CustomTypeElementCreateCommand.
            req.setParameter("editPart", getHost());
            return getGEFWrapper(new CustomTypeElementCreateCommand(req));
        }
        return super.getCreateCommand(req);
    }

}
