// Stand-in for GMF runtime's SemanticEditPolicy: turns wrapped edit requests (and delete) into model commands given
// by the element types' edit helpers.
package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.diagram.ui.requests.RequestConstants;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

public class SemanticEditPolicy extends AbstractEditPolicy {

    @Override
    public Command getCommand(Request request) {
        if (RequestConstants.REQ_SEMANTIC_WRAPPER.equals(request.getType())) {
            return getSemanticCommand(((EditCommandRequestWrapper) request).getEditCommandRequest());
        }
        if (RequestConstants.REQ_DELETE.equals(request.getType())) {
            IGraphicalEditPart host = (IGraphicalEditPart) getHost();
            EObject element = host.resolveSemanticElement();
            if (element == null && host.getModel() instanceof org.eclipse.gmf.runtime.notation.Edge) {
                IEditCommandRequest destroy = destroyReference((org.eclipse.gmf.runtime.notation.Edge) host.getModel(),
                        host.getEditingDomain());
                return destroy == null ? null : getSemanticCommand(destroy);
            }
            if (element == null) {
                return null;
            }
            return getSemanticCommand(new DestroyElementRequest(host.getEditingDomain(), element, false));
        }
        return null;
    }

    /**
     * A link without an element of its own shows a reference of its source's element to its target's: deleting it
     * destroys that reference.
     */
    private static IEditCommandRequest destroyReference(org.eclipse.gmf.runtime.notation.Edge edge,
            org.eclipse.emf.transaction.TransactionalEditingDomain domain) {
        EObject source = edge.getSource() == null ? null : edge.getSource().getElement();
        EObject target = edge.getTarget() == null ? null : edge.getTarget().getElement();
        if (source == null || target == null) {
            return null;
        }
        for (org.eclipse.emf.ecore.EReference reference : source.eClass().getEAllReferences()) {
            if (reference.isContainment() || reference.isContainer() || reference.isDerived()) {
                continue;
            }
            Object value = source.eGet(reference);
            if (value == target || value instanceof java.util.Collection && ((java.util.Collection<?>) value).contains(target)) {
                return new org.eclipse.gmf.runtime.emf.type.core.requests.DestroyReferenceRequest(domain, source,
                        reference, target, false);
            }
        }
        return null;
    }

    @Override
    public boolean understandsRequest(Request request) {
        return RequestConstants.REQ_SEMANTIC_WRAPPER.equals(request.getType())
                || RequestConstants.REQ_DELETE.equals(request.getType());
    }

    protected Command getSemanticCommand(IEditCommandRequest request) {
        IElementType type = ElementTypeRegistry.getInstance().getElementType(request.getEditHelperContext());
        ICommand command = type == null ? null : type.getEditCommand(request);
        return command == null ? null : new ICommandProxy(command);
    }
}
