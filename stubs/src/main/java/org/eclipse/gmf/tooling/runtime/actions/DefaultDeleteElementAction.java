// Stand-in for GMF tooling runtime's DefaultDeleteElementAction: deletes the selected diagram elements from the
// model (and their views).
package org.eclipse.gmf.tooling.runtime.actions;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gmf.runtime.diagram.ui.actions.DiagramAction;
import org.eclipse.gmf.runtime.diagram.ui.commands.CommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.ui.IWorkbenchPart;

public class DefaultDeleteElementAction extends DiagramAction {

    public DefaultDeleteElementAction(IWorkbenchPart part) {
        super(part);
        setId("deleteFromModelAction"); //$NON-NLS-1$
        setText("Delete from Model"); //$NON-NLS-1$
    }

    @Override
    protected Request createTargetRequest() {
        return new GroupRequest(RequestConstants.REQ_DELETE);
    }

    @Override
    protected Command getCommand() {
        CompositeTransactionalCommand command = null;
        for (Object selected : getSelectedObjects()) {
            if (!(selected instanceof IGraphicalEditPart)) {
                continue;
            }
            IGraphicalEditPart part = (IGraphicalEditPart) selected;
            if (command == null) {
                command = new CompositeTransactionalCommand(part.getEditingDomain(), getText());
            }
            Command partCommand = ((EditPart) part).getCommand(getTargetRequest());
            if (partCommand != null) {
                command.add(new CommandProxy(partCommand));
            }
        }
        // Gives null when no part yields a command, where GMF tooling's action gives an
        // unexecutable command, and it also gives that when any selected part yields none.
        return command == null || command.isEmpty() ? null : new ICommandProxy(command.reduce());
    }
}
