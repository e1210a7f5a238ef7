// Stand-in for GMF runtime's SetConnectionBendpointsCommand: keeps the points an edge gets; the stand-in notation keeps no
// bendpoints, so the connection router of the layer lays the edge out.
package org.eclipse.gmf.runtime.diagram.ui.internal.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.Edge;

public class SetConnectionBendpointsCommand extends AbstractTransactionalCommand {

    private IAdaptable edgeAdapter;

    private PointList newPointList;

    public SetConnectionBendpointsCommand(TransactionalEditingDomain domain) {
        super(domain, "Set bendpoints", null); //$NON-NLS-1$
    }

    public void setEdgeAdapter(IAdaptable edgeAdapter) {
        this.edgeAdapter = edgeAdapter;
    }


    public void setNewPointList(PointList newPointList, Point sourceRefPoint, Point targetRefPoint) {
        this.newPointList = newPointList.getCopy();
    }


    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        // Execution only looks up the edge and returns it, ignoring the point list and reference
        // points; GMF's command writes the points into the edge as bendpoints.
        Edge edge = edgeAdapter == null ? null : edgeAdapter.getAdapter(Edge.class);
        return edge == null ? CommandResult.newErrorCommandResult("No edge to lay out") //$NON-NLS-1$
                : CommandResult.newOKCommandResult(edge);
    }
}
