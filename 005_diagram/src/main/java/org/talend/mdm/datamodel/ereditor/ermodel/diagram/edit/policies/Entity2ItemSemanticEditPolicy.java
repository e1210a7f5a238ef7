package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import java.util.Collections;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * @generated
 */
public class Entity2ItemSemanticEditPolicy extends ERmodelBaseItemSemanticEditPolicy {

    /** @generated */
    public Entity2ItemSemanticEditPolicy() {
        super(ERmodelElementTypes.Entity_3004);
    }

    /**
     * The entity's element declaration leaves the schema in the same command, so an undo brings both back.
     *
     * @generated NOT
     */
    @Override
    protected Command getDestroyElementCommand(DestroyElementRequest req) {
        Command destroy = super.getDestroyElementCommand(req);
        final XSDConcreteComponent declaration = ((AbstractModel) req.getElementToDestroy()).getXsdElement();
        if (!(declaration instanceof XSDElementDeclaration) || declaration.getSchema() == null) {
            return destroy;
        }
        final XSDSchema schema = declaration.getSchema();
        return destroy.chain(getGEFWrapper(new AbstractTransactionalCommand(getEditingDomain(), "Delete entity declaration", //$NON-NLS-1$
                Collections.EMPTY_LIST) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
                schema.getContents().remove(declaration);
                return CommandResult.newOKCommandResult();
            }
        }));
    }
}
