package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands.CustomElementRefFKEntityCreateCommand;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.Entity2ItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * A foreign key drawn at an entity: one transactional composite whose first command makes the field refer to the
 * entity (the node policies add the steps that ask for and create the field).
 */
public class CustomEntity2ItemSemanticEditPolicy extends Entity2ItemSemanticEditPolicy {

    @Override
    protected Command getCreateRelationshipCommand(CreateRelationshipRequest req) {
        if (ERmodelElementTypes.IFKReferEntityModelRefFKEntity_4005 == req.getElementType()) {
            CompositeTransactionalCommand command = new CompositeTransactionalCommand(getEditingDomain(),
                    "Create foreign key"); //$NON-NLS-1$
            command.add(new CustomElementRefFKEntityCreateCommand(req));
            return new ICommandProxy(command);
        }
        return super.getCreateRelationshipCommand(req);
    }
}
