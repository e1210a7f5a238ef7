/*
 * Finds, when it runs, the model object an adapter holds and refreshes each graphical edit part of
 * the viewer whose resolved semantic element is that same object. The adapter lets the command be
 * built before an earlier step of the composite has produced the model. The result is OK in every
 * case, including when the adapter is empty or no part matches.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import java.util.ArrayList;
import java.util.Collections;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;

/**
 * Refreshes, when it runs, every edit part of the viewer that shows the model the adapter gives (as the class).
 */
public class RefreshEditPartWithModelCommand extends AbstractTransactionalCommand {

    private final EditPartViewer viewer;

    private final IAdaptable modelAdapter;

    /**
     * The class the adapter is asked for; an adapter whose object is not an instance of it returns
     * null, and then nothing is refreshed.
     */
    private final Class<?> modelClass;

    public RefreshEditPartWithModelCommand(TransactionalEditingDomain domain, EditPartViewer viewer,
            IAdaptable modelAdapter, Class<?> modelClass) {
        super(domain, "Refresh edit parts of a model", Collections.EMPTY_LIST); //$NON-NLS-1$
        this.viewer = viewer;
        this.modelAdapter = modelAdapter;
        this.modelClass = modelClass;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        Object model = modelAdapter.getAdapter(modelClass);
        if (model != null) {
            // The registry values are copied first because refreshing a part may register or
            // unregister child parts, which would change the registry while it is being iterated.
            for (Object part : new ArrayList<Object>(viewer.getEditPartRegistry().values())) {
                // The test is by identity, so every view of the same model object is refreshed,
                // while a different object that merely looks equal is not.
                if (part instanceof IGraphicalEditPart && ((IGraphicalEditPart) part).resolveSemanticElement() == model) {
                    ((IGraphicalEditPart) part).refresh();
                }
            }
        }
        return CommandResult.newOKCommandResult();
    }
}
