// Stand-in for GMF runtime's DestroyElementCommand: removes the element and every reference to it.
package org.eclipse.gmf.runtime.emf.type.core.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;

public class DestroyElementCommand extends EditElementCommand {

    public DestroyElementCommand(DestroyElementRequest request) {
        super(request.getLabel(), request.getElementToDestroy(), request);
    }

    @Override
    public boolean canExecute() {
        return getElementToEdit() != null;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        EObject element = getElementToEdit();
        // Unlike GMF, no edit helper is asked for dependents to destroy; only this subtree and the
        // references to it are removed.
        EcoreUtil.delete(element, true);
        return CommandResult.newOKCommandResult(element);
    }
}
