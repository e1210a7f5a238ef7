/*
 * Opens a modal confirm dialog on the active shell and turns the user's answer into the command's
 * result: OK returns an OK result, any other answer returns a cancelled one. Placed as the first
 * step of a composite, it runs before any model change, so a cancelled result here stops the steps
 * after it.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import java.util.Collections;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Asks the user to confirm a delete; a refusal cancels the rest of the composite it opens.
 */
public class PromptDeleteUICommand extends AbstractTransactionalCommand {

    private final String message;

    public PromptDeleteUICommand(TransactionalEditingDomain domain, String message) {
        // The empty affected-files list means the command names no workspace files to check, and
        // the label given here is also the dialog title read through getLabel().
        super(domain, "Confirm delete", Collections.EMPTY_LIST); //$NON-NLS-1$
        this.message = message;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        // openConfirm blocks until the user answers and returns true only for OK.
        if (MessageDialog.openConfirm(Display.getDefault().getActiveShell(), getLabel(), message)) {
            return CommandResult.newOKCommandResult();
        }
        // A cancelled result, not an error result, is returned, so refusing is treated as the user
        // backing out rather than as a failure.
        return CommandResult.newCancelledCommandResult();
    }
}
