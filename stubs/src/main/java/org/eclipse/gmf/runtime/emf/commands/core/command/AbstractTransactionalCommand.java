// Stand-in for GMF runtime's AbstractTransactionalCommand: a command on an editing domain whose model changes are
// recorded, so that undo and redo replay them.
package org.eclipse.gmf.runtime.emf.commands.core.command;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.AbstractCommand;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;

@SuppressWarnings("rawtypes")
public abstract class AbstractTransactionalCommand extends AbstractCommand {

    private final TransactionalEditingDomain editingDomain;

    private ChangeDescription changes;

    public AbstractTransactionalCommand(TransactionalEditingDomain domain, String label, List affectedFiles) {
        super(label, affectedFiles);
        this.editingDomain = domain;
    }

    /**
     * The workspace file of the object's resource (none when the resource lies outside the workspace).
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected static List getWorkspaceFiles(org.eclipse.emf.ecore.EObject eObject) {
        List files = new java.util.ArrayList();
        org.eclipse.emf.ecore.resource.Resource resource = eObject == null ? null : eObject.eResource();
        if (resource != null && resource.getURI().isPlatformResource()) {
            files.add(org.eclipse.core.resources.ResourcesPlugin.getWorkspace().getRoot()
                    .getFile(new org.eclipse.core.runtime.Path(resource.getURI().toPlatformString(true))));
        }
        return files;
    }

    public TransactionalEditingDomain getEditingDomain() {
        return editingDomain;
    }

    @Override
    public org.eclipse.core.runtime.IStatus execute(IProgressMonitor monitor, IAdaptable info)
            throws ExecutionException {
        commandStarted(); // the refreshes after the command are not part of it
        try {
            // Unlike GMF, which runs this command inside a write transaction on its editing
            // domain, this stub opens no transaction. It only records model changes with a
            // ChangeRecorder over the resource set, and with a null domain it records nothing, so
            // canUndo stays false.
            ChangeRecorder recorder = editingDomain == null ? null : new ChangeRecorder(editingDomain.getResourceSet());
            try {
                return super.execute(monitor, info);
            } finally {
                if (recorder != null) {
                    changes = recorder.endRecording();
                    recorder.dispose();
                }
            }
        } finally {
            commandFinished();
        }
    }

    @Override
    public boolean canUndo() {
        return changes != null;
    }

    @Override
    protected CommandResult doUndoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        changes.applyAndReverse();
        return CommandResult.newOKCommandResult();
    }

    @Override
    protected CommandResult doRedoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        changes.applyAndReverse();
        return getCommandResult();
    }
}
