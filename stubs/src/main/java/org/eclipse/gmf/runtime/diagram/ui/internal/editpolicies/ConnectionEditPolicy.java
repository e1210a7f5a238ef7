// Stand-in for GMF runtime's ConnectionEditPolicy: deleting a connection deletes only its view unless the semantic side
// goes too (which the stand-in's SemanticEditPolicy answers).
package org.eclipse.gmf.runtime.diagram.ui.internal.editpolicies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gmf.runtime.diagram.core.commands.DeleteCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.notation.View;

public class ConnectionEditPolicy extends org.eclipse.gef.editpolicies.ConnectionEditPolicy {

    protected boolean shouldDeleteSemantic() {
        return false;
    }

    @Override
    protected Command getDeleteCommand(GroupRequest request) {
        IGraphicalEditPart host = (IGraphicalEditPart) getHost();
        if (shouldDeleteSemantic()) {
            // the stand-in's semantic policy answers the delete of the semantic side itself
            return null;
        }
        return new ICommandProxy(new DeleteCommand(host.getEditingDomain(), (View) host.getModel()));
    }
}
