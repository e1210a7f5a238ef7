/*
 * A transactional command that opens ForeignKeyConfigDialog on the active shell for the source
 * field. The dialog offers the entities of the model and preselects the target when the target is
 * an Entity. On OK the dialog's configuration and the field are stored in the result adapter,
 * which getResult hands out both before and after execution. On cancel the adapter is left empty.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import java.util.Collections;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.talend.mdm.datamodel.ereditor.diagram.custom.dialogs.ForeignKeyConfigDialog;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

/**
 * Asks how an existing field (the source) refers to its entity with the {@link ForeignKeyConfigDialog}; the result
 * adapts to the configuration, the referenced entity and the field.
 */
public class CustomConfigForeignKeyUICommand extends AbstractTransactionalCommand implements IResultAdaptableCommand {

    private final EObject source;

    private final EObject target;

    /**
     * One adapter per command, filled only when the dialog ends with OK.
     */
    private final ForeignKeyResultAdapter result = new ForeignKeyResultAdapter();

    public CustomConfigForeignKeyUICommand(CreateRelationshipRequest request, EObject source, EObject target) {
        // Passes an empty list of affected files.
        super(request.getEditingDomain(), "Foreign key", Collections.EMPTY_LIST); //$NON-NLS-1$
        this.source = source;
        this.target = target;
    }

    public IAdaptable getResult() {
        return result;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        // The source must be a field (a TypeElement).
        TypeElement typeElement = (TypeElement) source;
        // The entity container is reached by walking up from the field through its containers to
        // the model container.
        ForeignKeyConfigDialog dialog = new ForeignKeyConfigDialog(Display.getDefault().getActiveShell(), typeElement,
                typeElement.getContainer().getContainer().getModelContainer().getEntityContainer(),
                target instanceof Entity ? (Entity) target : null);
        if (dialog.open() != Window.OK) {
            // A cancelled dialog gives a cancelled result and leaves the adapter's fields unset.
            return CommandResult.newCancelledCommandResult();
        }
        result.config = dialog.getFKConfig();
        result.typeElement = typeElement;
        return CommandResult.newOKCommandResult(result);
    }
}
