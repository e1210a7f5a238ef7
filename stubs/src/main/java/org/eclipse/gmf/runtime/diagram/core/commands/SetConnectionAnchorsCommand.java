// Stand-in for GMF runtime's SetConnectionAnchorsCommand: keeps the anchor terminals an edge gets; the stand-in notation keeps
// no anchors, so the draw2d anchors of the end figures place the edge.
package org.eclipse.gmf.runtime.diagram.core.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.Edge;

public class SetConnectionAnchorsCommand extends AbstractTransactionalCommand {

    private IAdaptable edgeAdaptor;

    private String newSourceTerminal;

    private String newTargetTerminal;

    public SetConnectionAnchorsCommand(TransactionalEditingDomain domain, String label) {
        super(domain, label, null);
    }

    public void setEdgeAdaptor(IAdaptable edgeAdaptor) {
        this.edgeAdaptor = edgeAdaptor;
    }


    public void setNewSourceTerminal(String newSourceTerminal) {
        this.newSourceTerminal = newSourceTerminal;
    }

    public void setNewTargetTerminal(String newTargetTerminal) {
        this.newTargetTerminal = newTargetTerminal;
    }



    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        // The terminals set above are never read, so the edge is returned unchanged; GMF writes
        // them into identity anchors of the edge's ends.
        Edge edge = edgeAdaptor == null ? null : edgeAdaptor.getAdapter(Edge.class);
        return edge == null ? CommandResult.newErrorCommandResult("No edge to anchor") //$NON-NLS-1$
                : CommandResult.newOKCommandResult(edge);
    }
}
