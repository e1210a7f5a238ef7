// Stand-in for GMF runtime's SetPropertyCommand: sets a property of a view; the stand-in knows the semantic element.
package org.eclipse.gmf.runtime.diagram.core.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.internal.properties.Properties;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.View;

public class SetPropertyCommand extends AbstractTransactionalCommand {

    private final IAdaptable viewAdapter;

    private final String propertyId;

    private final Object value;

    public SetPropertyCommand(TransactionalEditingDomain domain, IAdaptable viewAdapter, String propertyId,
            String propertyName, Object value) {
        super(domain, propertyName, null);
        this.viewAdapter = viewAdapter;
        this.propertyId = propertyId;
        this.value = value;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        View view = viewAdapter.getAdapter(View.class);
        // Only the semantic reference id is handled; any other id gives an error result, whereas
        // GMF sets whatever view feature the id names.
        if (view == null || !Properties.ID_SEMANTICREF.equals(propertyId)) {
            return CommandResult.newErrorCommandResult("Unknown view property " + propertyId); //$NON-NLS-1$
        }
        view.setElement((EObject) value);
        return CommandResult.newOKCommandResult();
    }
}
