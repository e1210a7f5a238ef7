// Stand-in for GMF runtime's AbstractCommand: an operation whose work returns a CommandResult.
package org.eclipse.gmf.runtime.common.core.command;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class AbstractCommand extends AbstractOperation implements ICommand {

    private CommandResult commandResult;

    private final List affectedFiles;

    public AbstractCommand(String label) {
        this(label, null);
    }

    public AbstractCommand(String label, List affectedFiles) {
        super(label == null ? "" : label); //$NON-NLS-1$
        this.affectedFiles = affectedFiles == null ? new ArrayList() : affectedFiles;
    }

    public CommandResult getCommandResult() {
        return commandResult;
    }

    protected void setResult(CommandResult result) {
        this.commandResult = result;
    }

    public List getAffectedFiles() {
        return affectedFiles;
    }

    public ICommand compose(IUndoableOperation operation) {
        CompositeCommand composite = new CompositeCommand(getLabel());
        composite.add(this);
        composite.add(operation);
        return composite;
    }

    public ICommand reduce() {
        return this;
    }

    public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        setResult(doExecuteWithResult(monitor, info));
        return status();
    }

    public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        setResult(doUndoWithResult(monitor, info));
        return status();
    }

    public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        setResult(doRedoWithResult(monitor, info));
        return status();
    }

    private IStatus status() {
        return commandResult == null ? org.eclipse.core.runtime.Status.OK_STATUS : commandResult.getStatus();
    }

    protected abstract CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
            throws ExecutionException;

    protected CommandResult doUndoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        throw new ExecutionException("Undo is not supported by " + getLabel()); //$NON-NLS-1$
    }

    protected CommandResult doRedoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        return doExecuteWithResult(monitor, info);
    }
}
