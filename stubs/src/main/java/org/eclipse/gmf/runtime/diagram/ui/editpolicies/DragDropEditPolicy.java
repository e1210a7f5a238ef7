// Stand-in for GMF runtime's DragDropEditPolicy: a drop of parts or objects on the host becomes one command per dropped
// semantic element.
package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.RequestConstants;

@SuppressWarnings("rawtypes")
public class DragDropEditPolicy extends GraphicalEditPolicy {

    @Override
    public boolean understandsRequest(Request request) {
        return RequestConstants.REQ_DROP.equals(request.getType())
                || RequestConstants.REQ_DROP_OBJECTS.equals(request.getType());
    }

    @Override
    public EditPart getTargetEditPart(Request request) {
        return understandsRequest(request) ? getHost() : null;
    }

    @Override
    public Command getCommand(Request request) {
        if (RequestConstants.REQ_DROP.equals(request.getType()) && request instanceof ChangeBoundsRequest) {
            return getDropCommand((ChangeBoundsRequest) request);
        }
        if (RequestConstants.REQ_DROP_OBJECTS.equals(request.getType()) && request instanceof DropObjectsRequest) {
            return getDropObjectsCommand((DropObjectsRequest) request);
        }
        return null;
    }

    /** The dragged parts' semantic elements, dropped at the request's location. */
    protected Command getDropCommand(ChangeBoundsRequest request) {
        List<EObject> elements = new ArrayList<EObject>();
        for (Object part : request.getEditParts()) {
            if (part instanceof IGraphicalEditPart && ((IGraphicalEditPart) part).resolveSemanticElement() != null) {
                elements.add(((IGraphicalEditPart) part).resolveSemanticElement());
            }
        }
        DropObjectsRequest drop = new DropObjectsRequest();
        drop.setObjects(elements);
        drop.setLocation(request.getLocation());
        return getHost().getCommand(drop);
    }

    /**
     * GMF's drop policy builds a view-creation command for the dropped elements. Here each element
     * goes to getDropElementCommand, which gives null unless it is overridden, so a plain drop
     * gives null.
     */
    protected Command getDropObjectsCommand(DropObjectsRequest request) {
        CompoundCommand command = new CompoundCommand();
        for (Object object : request.getObjects()) {
            if (object instanceof EObject) {
                Command element = getDropElementCommand((EObject) object, request);
                if (element != null) {
                    command.add(element);
                }
            }
        }
        return command.isEmpty() ? null : command.unwrap();
    }

    protected Command getDropElementCommand(EObject element, DropObjectsRequest request) {
        return null;
    }
}
