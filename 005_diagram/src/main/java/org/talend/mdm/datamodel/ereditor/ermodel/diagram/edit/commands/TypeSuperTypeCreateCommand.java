package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.type.core.commands.EditElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.ERmodelBaseItemSemanticEditPolicy;

/**
 * A super-type link drawn from a type to another: the source type gets the target as its super type, in place of the
 * one it had.
 *
 * @generated
 */
public class TypeSuperTypeCreateCommand extends EditElementCommand {

    /** @generated */
    private final EObject source;

    /** @generated */
    private final EObject target;

    /** @generated */
    public TypeSuperTypeCreateCommand(CreateRelationshipRequest request, EObject source, EObject target) {
        super(request.getLabel(), null, request);
        this.source = source;
        this.target = target;
    }

    /**
     * While the link is drawn only its source is known.
     *
     * @generated
     */
    public boolean canExecute() {
        return source instanceof Type && (target == null || target instanceof Type && ERmodelBaseItemSemanticEditPolicy
                .getLinkConstraints().canExistTypeSuperType_4002((Type) source, (Type) target));
    }

    /** @generated */
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        if (!canExecute() || target == null) {
            throw new ExecutionException("Invalid arguments in create link command"); //$NON-NLS-1$
        }
        ((Type) source).setSuperType((Type) target);
        return CommandResult.newOKCommandResult();
    }
}
