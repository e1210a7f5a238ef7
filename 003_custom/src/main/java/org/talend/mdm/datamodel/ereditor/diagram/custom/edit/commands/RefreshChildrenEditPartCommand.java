/*
 * Resolves a view through an adapter only when the command runs, looks its edit part up in the
 * viewer's edit part registry, and lets FigureHelper refresh the parts below that part. Because
 * the view is read at execution time, the command can be built before an earlier step of the same
 * composite has created the view and filled the adapter. The result is OK whether or not anything
 * was refreshed.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import java.util.Collections;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;

/**
 * Refreshes, when it runs, the edit part of the adapter's view and the parts below it.
 */
public class RefreshChildrenEditPartCommand extends AbstractTransactionalCommand {

    private final EditPartViewer viewer;

    /**
     * Read only in doExecuteWithResult; if its object is still unset or is not a View at that
     * point, the command does nothing.
     */
    private final IAdaptable viewAdapter;

    public RefreshChildrenEditPartCommand(TransactionalEditingDomain domain, EditPartViewer viewer, IAdaptable viewAdapter) {
        super(domain, "Refresh children", Collections.EMPTY_LIST); //$NON-NLS-1$
        this.viewer = viewer;
        this.viewAdapter = viewAdapter;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        // A null view, or a view with no registered edit part yet, leaves part null, so the
        // instanceof test fails and nothing is refreshed.
        View view = viewAdapter.getAdapter(View.class);
        Object part = view == null ? null : viewer.getEditPartRegistry().get(view);
        if (part instanceof IGraphicalEditPart) {
            FigureHelper.refreshChildrenEditParts((IGraphicalEditPart) part);
        }
        return CommandResult.newOKCommandResult();
    }
}
