// Stand-in for GMF runtime's EditElementCommand: a transactional command that edits one element for a request.
package org.eclipse.gmf.runtime.emf.type.core.commands;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

public abstract class EditElementCommand extends AbstractTransactionalCommand {

    private final EObject elementToEdit;

    private final IEditCommandRequest request;

    protected EditElementCommand(String label, EObject elementToEdit, IEditCommandRequest request) {
        // Passes null as the affected files; GMF's class passes the workspace files of the element
        // to edit.
        super(request.getEditingDomain(), label, null);
        this.elementToEdit = elementToEdit;
        this.request = request;
    }

    public EObject getElementToEdit() {
        return elementToEdit;
    }

    public IEditCommandRequest getRequest() {
        return request;
    }
}
