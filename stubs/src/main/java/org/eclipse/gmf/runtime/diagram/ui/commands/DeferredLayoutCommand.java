// Stand-in for GMF runtime's DeferredLayoutCommand: lays out newly created views once their edit parts exist; the stand-in
// refreshes the container part so the layout manager of its figure places the new children.
package org.eclipse.gmf.runtime.diagram.ui.commands;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;

@SuppressWarnings("rawtypes")
public class DeferredLayoutCommand extends AbstractTransactionalCommand {

    private final List viewAdapters;

    private final IGraphicalEditPart containerEP;

    public DeferredLayoutCommand(TransactionalEditingDomain domain, List viewAdapters, IGraphicalEditPart containerEP) {
        super(domain, "Deferred layout", null); //$NON-NLS-1$
        this.viewAdapters = viewAdapters;
        this.containerEP = containerEP;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        containerEP.refresh();
        containerEP.getFigure().invalidateTree();
        containerEP.getFigure().revalidate();
        return CommandResult.newOKCommandResult(viewAdapters);
    }
}
