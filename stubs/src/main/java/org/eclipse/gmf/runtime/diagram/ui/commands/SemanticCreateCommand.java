// Stand-in for GMF runtime's SemanticCreateCommand: runs a semantic create command and hands its new element to the request adapter.
package org.eclipse.gmf.runtime.diagram.ui.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.common.core.command.AbstractCommand;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.core.edithelpers.CreateElementRequestAdapter;

public class SemanticCreateCommand extends AbstractCommand {

    private final CreateElementRequestAdapter requestAdapter;

    private final Command realSemanticCommand;

    public SemanticCreateCommand(CreateElementRequestAdapter requestAdapter, Command realSemanticCommand) {
        super(realSemanticCommand.getLabel());
        this.requestAdapter = requestAdapter;
        this.realSemanticCommand = realSemanticCommand;
    }

    @Override
    public boolean canExecute() {
        return realSemanticCommand.canExecute();
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        realSemanticCommand.execute();
        if (realSemanticCommand instanceof ICommandProxy) {
            CommandResult result = ((ICommandProxy) realSemanticCommand).getICommand().getCommandResult();
            org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest request = requestAdapter
                    .getAdapter(org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest.class);
            org.eclipse.emf.ecore.EClass eClass = request == null || request.getElementType() == null ? null
                    : request.getElementType().getEClass();
            // a reference link (no EClass of its own) keeps no element
            if (result != null && eClass != null && eClass.isInstance(result.getReturnValue())) {
                requestAdapter.setNewElement((EObject) result.getReturnValue());
            }
        }
        return CommandResult.newOKCommandResult(requestAdapter);
    }

    @Override
    protected CommandResult doUndoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        realSemanticCommand.undo();
        return CommandResult.newOKCommandResult();
    }

    @Override
    protected CommandResult doRedoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        realSemanticCommand.redo();
        return CommandResult.newOKCommandResult();
    }
}
