// Stand-in for GMF runtime's AbstractCommand: an operation whose work returns a CommandResult.
package org.eclipse.gmf.runtime.common.core.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class AbstractCommand extends AbstractOperation implements ICommand {

    /** The commands running now in this thread, and the work waiting until the outermost one has finished. */
    private static final ThreadLocal<int[]> RUNNING = ThreadLocal.withInitial(() -> new int[1]);

    private static final ThreadLocal<Set<Runnable>> AFTER_COMMANDS = ThreadLocal.withInitial(LinkedHashSet::new);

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

    /**
     * Runs the work once the outermost running command has finished (at once when none runs), as GMF's
     * post-commit listeners, the canonical refresh among them, see a command's changes only after it; the same
     * work asked for twice meanwhile runs once.
     */
    public static void runAfterCommands(Runnable work) {
        if (RUNNING.get()[0] == 0) {
            work.run();
        } else {
            AFTER_COMMANDS.get().add(work);
        }
    }

    protected static void commandStarted() {
        RUNNING.get()[0]++;
    }

    protected static void commandFinished() {
        // runAfterCommands is not part of GMF; this counter and queue drive it, draining the queue
        // when the outermost command ends, including work queued while it drains.
        if (--RUNNING.get()[0] > 0) {
            return;
        }
        Set<Runnable> waiting = AFTER_COMMANDS.get();
        while (!waiting.isEmpty()) {
            Iterator<Runnable> next = waiting.iterator();
            Runnable work = next.next();
            next.remove();
            work.run();
        }
    }

    public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        commandStarted();
        try {
            setResult(doExecuteWithResult(monitor, info));
        } finally {
            commandFinished();
        }
        return status();
    }

    public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        commandStarted();
        try {
            setResult(doUndoWithResult(monitor, info));
        } finally {
            commandFinished();
        }
        return status();
    }

    public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        commandStarted();
        try {
            setResult(doRedoWithResult(monitor, info));
        } finally {
            commandFinished();
        }
        return status();
    }

    private IStatus status() {
        return commandResult == null ? org.eclipse.core.runtime.Status.OK_STATUS : commandResult.getStatus();
    }

    protected abstract CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
            throws ExecutionException;

    // By default in this stub, undo fails and redo reruns execute, while in GMF all three
    // do-methods are abstract for each command to implement.
    protected CommandResult doUndoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        throw new ExecutionException("Undo is not supported by " + getLabel()); //$NON-NLS-1$
    }

    protected CommandResult doRedoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        return doExecuteWithResult(monitor, info);
    }
}
