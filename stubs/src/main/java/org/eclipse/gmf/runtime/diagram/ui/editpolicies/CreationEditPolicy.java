// Stand-in for GMF runtime's CreationEditPolicy: a creation request for an element type (from a palette tool)
// becomes the semantic create command of the host; the canonical policy then shows the new element.
package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;

public class CreationEditPolicy extends AbstractEditPolicy {

    private static IElementType elementType(Request request) {
        return RequestConstants.REQ_CREATE.equals(request.getType()) && request instanceof CreateRequest
                && ((CreateRequest) request).getNewObjectType() instanceof IElementType
                        ? (IElementType) ((CreateRequest) request).getNewObjectType() : null;
    }

    @Override
    public boolean understandsRequest(Request request) {
        return elementType(request) != null;
    }

    @Override
    public EditPart getTargetEditPart(Request request) {
        return understandsRequest(request) ? getHost() : null;
    }

    /**
     * Only a CreateRequest whose new object type is an IElementType gets a command, and it is the
     * semantic command alone. GMF's policy handles CreateViewRequest and
     * CreateViewAndElementRequest and creates the views as well.
     */
    @Override
    public Command getCommand(Request request) {
        IElementType type = elementType(request);
        if (type == null) {
            return null;
        }
        IGraphicalEditPart host = (IGraphicalEditPart) getHost();
        CreateElementRequest create = new CreateElementRequest(host.getEditingDomain(), host.resolveSemanticElement(),
                type);
        return host.getCommand(new EditCommandRequestWrapper(create, request.getExtendedData()));
    }
}
