/*
 * Sets a new connection's points once the edit parts at both ends exist. Both edit parts are read
 * from adapters only when the command runs, so earlier commands in the chain can create them. The
 * reference point of each end's anchor for the creation request becomes one end of a two-point
 * line, which the superclass stores as the connection's bendpoints. If either end has no edit
 * part, the command cancels.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.editparts.INodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.internal.commands.SetConnectionBendpointsCommand;

/**
 * Sets the points of a new connection as a straight line between the anchors of the source and target edit parts known
 * only when the command runs.
 */
public class CustomSetConnectionBendpointsCommand extends SetConnectionBendpointsCommand {

    /**
     * Both adapters are dereferenced without a null check when the command runs, so neither may be
     * null.
     */
    private final IAdaptable sourceEditPartAdapter;

    private final IAdaptable targetEditPartAdapter;

    private final CreateConnectionRequest request;

    public CustomSetConnectionBendpointsCommand(TransactionalEditingDomain domain, IAdaptable sourceEditPartAdapter,
            IAdaptable targetEditPartAdapter, CreateConnectionRequest request) {
        super(domain);
        this.sourceEditPartAdapter = sourceEditPartAdapter;
        this.targetEditPartAdapter = targetEditPartAdapter;
        this.request = request;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        INodeEditPart source = sourceEditPartAdapter.getAdapter(INodeEditPart.class);
        INodeEditPart target = targetEditPartAdapter.getAdapter(INodeEditPart.class);
        if (source == null || target == null) {
            return CommandResult.newCancelledCommandResult();
        }
        // Both edit parts are expected to return an anchor for this request, because the reference
        // point is read from it without a null check.
        Point sourcePoint = source.getSourceConnectionAnchor(request).getReferencePoint();
        Point targetPoint = target.getTargetConnectionAnchor(request).getReferencePoint();
        // Only two points, so there are no bends: with source (10, 20) and target (110, 20), the
        // list is [(10, 20), (110, 20)].
        PointList points = new PointList();
        points.addPoint(sourcePoint);
        points.addPoint(targetPoint);
        // The same two points serve as the list and its end references, so the superclass sees a
        // straight segment from end to end.
        setNewPointList(points, sourcePoint, targetPoint);
        return super.doExecuteWithResult(monitor, info);
    }
}
