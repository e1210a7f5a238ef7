/*
 * Finds the edit part that shows a view, looking it up only when the command runs so that earlier
 * commands can create the view. The view is read from an adapter, and the edit part is looked up
 * in the viewer's edit-part registry. A found part is stored in the result adapter for later
 * commands; no adapter, no view or no registered part cancels the command.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import java.util.Collections;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Finds, when it runs, the edit part of the viewer that shows the view the adapter gives.
 */
public class GetEditPartCommand extends AbstractTransactionalCommand implements IResultAdaptableCommand {

    private final EditPartViewer viewer;

    /**
     * May be null or yield no view; either case cancels instead of failing.
     */
    private final IAdaptable viewAdapter;

    private final ObjectAdapter result = new ObjectAdapter();

    public GetEditPartCommand(TransactionalEditingDomain domain, EditPartViewer viewer, IAdaptable viewAdapter) {
        super(domain, "Get EditPart", Collections.EMPTY_LIST); //$NON-NLS-1$
        this.viewer = viewer;
        this.viewAdapter = viewAdapter;
    }

    public IAdaptable getResult() {
        return result;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        View view = viewAdapter == null ? null : viewAdapter.getAdapter(View.class);
        // The registry maps views to their edit parts, so a view the viewer has not made a part
        // for yet gives null.
        Object part = view == null ? null : viewer.getEditPartRegistry().get(view);
        if (part == null) {
            return CommandResult.newCancelledCommandResult();
        }
        // The edit part is stored only on success, so after a cancel the result adapter still
        // holds nothing.
        result.setObject(part);
        return CommandResult.newOKCommandResult(result);
    }
}
