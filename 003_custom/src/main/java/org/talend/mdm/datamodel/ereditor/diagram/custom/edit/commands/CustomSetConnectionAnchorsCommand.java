/*
 * Sets the anchors of a new connection once the edit parts at both ends exist. Both edit parts are
 * read from adapters only when the command runs, so earlier commands in the chain can create them.
 * Each end's anchor for the creation request is mapped to a terminal string on that edit part, and
 * the superclass then stores both terminals. If either end has no edit part, the command cancels.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.core.commands.SetConnectionAnchorsCommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.INodeEditPart;

/**
 * Sets the anchors of a new connection from the source and target edit parts known only when the command runs (they
 * are made by the commands before it).
 */
public class CustomSetConnectionAnchorsCommand extends SetConnectionAnchorsCommand {

    /**
     * Both adapters are dereferenced without a null check when the command runs, so neither may be
     * null, although either may still yield no edit part.
     */
    private final IAdaptable sourceEditPartAdapter;

    private final IAdaptable targetEditPartAdapter;

    private final CreateConnectionRequest request;

    public CustomSetConnectionAnchorsCommand(TransactionalEditingDomain domain, String label,
            IAdaptable sourceEditPartAdapter, IAdaptable targetEditPartAdapter, CreateConnectionRequest request) {
        super(domain, label);
        this.sourceEditPartAdapter = sourceEditPartAdapter;
        this.targetEditPartAdapter = targetEditPartAdapter;
        this.request = request;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        INodeEditPart source = sourceEditPartAdapter.getAdapter(INodeEditPart.class);
        INodeEditPart target = targetEditPartAdapter.getAdapter(INodeEditPart.class);
        // Missing edit parts cancel the command rather than storing empty anchors.
        if (source == null || target == null) {
            return CommandResult.newCancelledCommandResult();
        }
        // Both terminals must be set before the superclass runs, because the superclass applies
        // them to the connection view.
        setNewSourceTerminal(terminal(source, source.getSourceConnectionAnchor(request)));
        setNewTargetTerminal(terminal(target, target.getTargetConnectionAnchor(request)));
        return super.doExecuteWithResult(monitor, info);
    }

    private static String terminal(INodeEditPart editPart, ConnectionAnchor anchor) {
        // No anchor gives an empty terminal, not null, so the superclass still gets a value for
        // that end.
        return anchor == null ? "" : editPart.mapConnectionAnchorToTerminal(anchor); //$NON-NLS-1$
    }
}
