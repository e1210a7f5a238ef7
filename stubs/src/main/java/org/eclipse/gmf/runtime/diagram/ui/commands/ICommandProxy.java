// Stand-in for GMF runtime's ICommandProxy: a GEF command that runs a GMF command.
package org.eclipse.gmf.runtime.diagram.ui.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.common.core.command.ICommand;

public class ICommandProxy extends Command {

    private final ICommand command;

    public ICommandProxy(ICommand command) {
        super(command.getLabel());
        this.command = command;
    }

    public ICommand getICommand() {
        return command;
    }

    @Override
    public boolean canExecute() {
        return command.canExecute();
    }

    @Override
    public boolean canUndo() {
        return command.canUndo();
    }

    @Override
    public void execute() {
        // A failed ExecutionException is rethrown here as an IllegalStateException. GMF's
        // ICommandProxy logs it and does not throw.
        try {
            command.execute(new NullProgressMonitor(), null);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void undo() {
        try {
            command.undo(new NullProgressMonitor(), null);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void redo() {
        try {
            command.redo(new NullProgressMonitor(), null);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }
}
