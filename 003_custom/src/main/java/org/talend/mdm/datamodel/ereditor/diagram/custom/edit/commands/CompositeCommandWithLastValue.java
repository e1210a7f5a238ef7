/*
 * Runs its children as a normal composite. When that succeeds, it returns an OK result carrying
 * the return value of the last child that has a command result.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import java.util.Iterator;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.gmf.runtime.common.core.command.ICommand;

/**
 * A composite whose result value is the value of its last child.
 */
public class CompositeCommandWithLastValue extends CompositeCommand {

    public CompositeCommandWithLastValue(String label) {
        super(label);
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        CommandResult result = super.doExecuteWithResult(monitor, info);
        // A failed or cancelled composite result is passed on unchanged.
        if (!result.getStatus().isOK()) {
            return result;
        }
        Object last = null;
        // Walks the children in order and overwrites as it goes. For example, children A (value
        // x), B (no result) and C (value y) give y; with no results at all the value stays null.
        for (Iterator<?> i = iterator(); i.hasNext();) {
            Object child = i.next();
            if (child instanceof ICommand && ((ICommand) child).getCommandResult() != null) {
                last = ((ICommand) child).getCommandResult().getReturnValue();
            }
        }
        return CommandResult.newOKCommandResult(last);
    }
}
