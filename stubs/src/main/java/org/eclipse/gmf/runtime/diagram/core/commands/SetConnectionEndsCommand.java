// Stand-in for GMF runtime's SetConnectionEndsCommand: sets the source and target views of an edge, all given as adapters read at execution.
package org.eclipse.gmf.runtime.diagram.core.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.View;

public class SetConnectionEndsCommand extends AbstractTransactionalCommand {

    private IAdaptable edgeAdaptor;

    private IAdaptable newSourceAdaptor;

    private IAdaptable newTargetAdaptor;

    public SetConnectionEndsCommand(TransactionalEditingDomain domain, String label) {
        super(domain, label, null);
    }

    public IAdaptable getEdgeAdaptor() {
        return edgeAdaptor;
    }

    public void setEdgeAdaptor(IAdaptable edgeAdaptor) {
        this.edgeAdaptor = edgeAdaptor;
    }

    public void setNewSourceAdaptor(IAdaptable newSourceAdaptor) {
        this.newSourceAdaptor = newSourceAdaptor;
    }

    public void setNewTargetAdaptor(IAdaptable newTargetAdaptor) {
        this.newTargetAdaptor = newTargetAdaptor;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        Edge edge = edgeAdaptor.getAdapter(Edge.class);
        if (edge == null) {
            return CommandResult.newErrorCommandResult("No edge to connect"); //$NON-NLS-1$
        }
        if (newSourceAdaptor != null) {
            edge.setSource(newSourceAdaptor.getAdapter(View.class));
        }
        if (newTargetAdaptor != null) {
            edge.setTarget(newTargetAdaptor.getAdapter(View.class));
        }
        return CommandResult.newOKCommandResult(edge);
    }
}
