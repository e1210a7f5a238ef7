// Stand-in for GMF runtime's CompositeCommand: runs its children in order and undoes them in reverse.
package org.eclipse.gmf.runtime.common.core.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class CompositeCommand extends AbstractCommand implements ICompositeCommand {

    private final List<IUndoableOperation> children = new ArrayList<>();

    public CompositeCommand(String label) {
        super(label);
    }

    public CompositeCommand(String label, List children) {
        super(label);
        this.children.addAll(children);
    }

    public void add(IUndoableOperation operation) {
        if (operation != null) {
            children.add(operation);
        }
    }

    public boolean isEmpty() {
        return children.isEmpty();
    }

    public Iterator iterator() {
        return children.iterator();
    }

    public java.util.ListIterator listIterator() {
        return children.listIterator();
    }

    @Override
    public ICommand compose(IUndoableOperation operation) {
        add(operation);
        return this;
    }

    @Override
    public ICommand reduce() {
        if (children.size() == 1 && children.get(0) instanceof ICommand) {
            return ((ICommand) children.get(0)).reduce();
        }
        return this;
    }

    @Override
    public boolean canExecute() {
        for (IUndoableOperation child : children) {
            if (!child.canExecute()) {
                return false;
            }
        }
        return !children.isEmpty();
    }

    @Override
    public boolean canUndo() {
        for (IUndoableOperation child : children) {
            if (!child.canUndo()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        List results = new ArrayList();
        for (IUndoableOperation child : children) {
            IStatus status = child.execute(monitor, info);
            if (!status.isOK() && status.getSeverity() >= IStatus.ERROR) {
                return new CommandResult(status);
            }
            collect(child, results);
        }
        return CommandResult.newOKCommandResult(results);
    }

    @Override
    protected CommandResult doUndoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        for (ListIterator<IUndoableOperation> it = children.listIterator(children.size()); it.hasPrevious();) {
            it.previous().undo(monitor, info);
        }
        return CommandResult.newOKCommandResult();
    }

    @Override
    protected CommandResult doRedoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        List results = new ArrayList();
        for (IUndoableOperation child : children) {
            child.redo(monitor, info);
            collect(child, results);
        }
        return CommandResult.newOKCommandResult(results);
    }

    private static void collect(IUndoableOperation child, List results) {
        if (child instanceof ICommand && ((ICommand) child).getCommandResult() != null) {
            Object value = ((ICommand) child).getCommandResult().getReturnValue();
            if (value != null) {
                results.add(value);
            }
        }
    }
}
