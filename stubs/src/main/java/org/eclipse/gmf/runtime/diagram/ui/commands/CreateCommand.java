// Stand-in for GMF runtime's CreateCommand: creates the view a descriptor asks for in a container view.
package org.eclipse.gmf.runtime.diagram.ui.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.core.services.ViewService;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.View;

public class CreateCommand extends AbstractTransactionalCommand {

    protected final CreateViewRequest.ViewDescriptor viewDescriptor;

    protected final View containerView;

    public CreateCommand(TransactionalEditingDomain domain, CreateViewRequest.ViewDescriptor viewDescriptor,
            View containerView) {
        super(domain, "Create view", null); //$NON-NLS-1$
        this.viewDescriptor = viewDescriptor;
        this.containerView = containerView;
    }

    /** Before it runs too, the result holds the descriptor, which adapts to the view once created. */
    @Override
    public CommandResult getCommandResult() {
        CommandResult result = super.getCommandResult();
        return result != null ? result : CommandResult.newOKCommandResult(viewDescriptor);
    }

    @Override
    public boolean canExecute() {
        // Only the container is checked; GMF also asks the view service whether a provider makes
        // the view, known here only at execution.
        return containerView != null;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        ViewService service = ViewService.getInstance();
        View view;
        // Any kind other than Edge, a Diagram too, goes to createNode here, while GMF's view
        // service dispatches on the kind itself.
        if (Edge.class.equals(viewDescriptor.getViewKind())) {
            view = service.createEdge(viewDescriptor.getElementAdapter(), containerView,
                    viewDescriptor.getSemanticHint(), viewDescriptor.getIndex(), viewDescriptor.isPersisted(),
                    viewDescriptor.getPreferencesHint());
        } else {
            view = service.createNode(viewDescriptor.getElementAdapter(), containerView,
                    viewDescriptor.getSemanticHint(), viewDescriptor.getIndex(), viewDescriptor.isPersisted(),
                    viewDescriptor.getPreferencesHint());
        }
        if (view == null) {
            return CommandResult.newErrorCommandResult("No view provider for " + viewDescriptor.getSemanticHint()); //$NON-NLS-1$
        }
        viewDescriptor.setView(view);
        return CommandResult.newOKCommandResult(viewDescriptor);
    }
}
