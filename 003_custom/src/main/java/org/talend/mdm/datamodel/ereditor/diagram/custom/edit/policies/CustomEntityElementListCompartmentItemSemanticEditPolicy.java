package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.CustomElementCreateCommand;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.EntityElementListCompartmentItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * The field list of an entity node: a field made with the Element tool is asked with the element wizard and declared
 * in the entity's type.
 */
public class CustomEntityElementListCompartmentItemSemanticEditPolicy extends EntityElementListCompartmentItemSemanticEditPolicy {

    @Override
    protected Command getCreateCommand(CreateElementRequest req) {
        if (ERmodelElementTypes.Element_3005 == req.getElementType()) {
            req.setParameter("editPart", getHost()); //$NON-NLS-1$
            return getGEFWrapper(new CustomElementCreateCommand(req));
        }
        return super.getCreateCommand(req);
    }
}
