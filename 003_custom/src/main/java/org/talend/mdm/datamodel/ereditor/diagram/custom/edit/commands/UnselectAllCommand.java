/*
 * Clears the current selection in a GEF edit part viewer, run as a GMF transactional command so it
 * can be put on a command stack with other diagram commands; a null viewer makes it a no-op that
 * still reports OK.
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

public class UnselectAllCommand extends AbstractTransactionalCommand {

    private EditPartViewer viewer;

    public UnselectAllCommand(TransactionalEditingDomain domain, EditPartViewer viewer) {
        // The empty list ties no workspace files to this command.
        super(domain, "UnselectAllCommand", Collections.EMPTY_LIST); //$NON-NLS-1$
        this.viewer = viewer;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {

        if (viewer != null) {
            viewer.getSelectionManager().deselectAll();
        }

        return CommandResult.newOKCommandResult();
    }
}
