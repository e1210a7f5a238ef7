// Stand-in for EMF transaction's RecordingCommand: a command whose model changes are recorded while it runs,
// so that undo and redo replay them.
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;

public abstract class RecordingCommand extends AbstractCommand {

    private final TransactionalEditingDomain domain;

    private ChangeDescription change;

    public RecordingCommand(TransactionalEditingDomain domain) {
        this.domain = domain;
    }

    public RecordingCommand(TransactionalEditingDomain domain, String label) {
        super(label);
        this.domain = domain;
    }

    protected abstract void doExecute();

    @Override
    protected boolean prepare() {
        return true;
    }

    /**
     * Records with its own ChangeRecorder and opens no transaction; in EMF Transaction, the
     * command runs inside a transaction that the domain's command stack opens.
     */
    @Override
    public void execute() {
        ChangeRecorder recorder = new ChangeRecorder(domain.getResourceSet());
        try {
            doExecute();
        } finally {
            change = recorder.endRecording();
            recorder.dispose();
        }
    }

    @Override
    public boolean canUndo() {
        return change != null;
    }

    @Override
    public void undo() {
        change.applyAndReverse();
    }

    @Override
    public void redo() {
        change.applyAndReverse();
    }
}
