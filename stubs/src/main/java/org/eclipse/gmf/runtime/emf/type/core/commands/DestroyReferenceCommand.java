// Stand-in for GMF runtime's DestroyReferenceCommand: clears one value of a reference.
package org.eclipse.gmf.runtime.emf.type.core.commands;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyReferenceRequest;

public class DestroyReferenceCommand extends EditElementCommand {

    public DestroyReferenceCommand(DestroyReferenceRequest request) {
        super(request.getLabel(), request.getContainer(), request);
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        DestroyReferenceRequest request = (DestroyReferenceRequest) getRequest();
        if (request.getContainingFeature().isMany()) {
            ((List<?>) getElementToEdit().eGet(request.getContainingFeature())).remove(request.getReferencedObject());
        } else {
            getElementToEdit().eSet(request.getContainingFeature(), null);
        }
        return CommandResult.newOKCommandResult();
    }
}
