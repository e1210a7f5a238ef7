/*
 * getCommand handles two request types before the inherited drag-and-drop logic: drag requests get
 * no command, and move-children requests are rebuilt as move requests for the host.
 * getDropElementCommand finds the sibling element under the drop point. When that sibling sits at
 * another position in the same container, it returns a compound command. That command first moves
 * the element and its XSD particle in a transactional command. It then refreshes the host's parent
 * edit part so the children are redrawn in the new order.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.DragDropEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts.CustomElementFigure;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;

/**
 * Reorders elements inside their container, and their particles in the XSD, by where they are dropped, and
 * turns child moves into plain moves on the host.
 */
public class CustomElementDragDropEditPolicy extends DragDropEditPolicy {

    @Override
    public Command getCommand(Request request) {
        if ("drag".equals(request.getType())) {
            // Returning null means this policy gives no command for drag requests.
            return null;
        } else if ("move children".equals(request.getType())) {
            // A new request of type move is sent to the host. The geometry is copied only when the
            // source is a ChangeBoundsRequest; otherwise the host gets a move request with no
            // delta or location.
            ChangeBoundsRequest req = new ChangeBoundsRequest("move");
            if (request instanceof ChangeBoundsRequest) {
                ChangeBoundsRequest source = (ChangeBoundsRequest) request;
                req.setMoveDelta(source.getMoveDelta());
                req.setSizeDelta(source.getSizeDelta());
                req.setLocation(source.getLocation());
                req.setResizeDirection(source.getResizeDirection());
            }
            Command command = getHost().getCommand(req);
            return command;
        } else {
            return super.getCommand(request);
        }
    }

    protected Command getDropElementCommand(EObject element, DropObjectsRequest request) {
        // The location is copied so the request's own point is not changed. It is made relative to
        // the host's parent figure before the parent edit part's figure is hit-tested.
        Point location = request.getLocation().getCopy();
        getHostFigure().getParent().translateToRelative(location);
        IFigure findFigureAt = ((GraphicalEditPart) getHost().getParent()).getFigure().findFigureAt(location);
        int index;
        int oldIndex;
        // index stays -1 unless a sibling is found under the drop point; oldIndex is the dragged
        // element's current position in its container.
        index = -1;
        ElementContainer container = ((Element) element).getContainer();
        oldIndex = container.getElements().indexOf(element);
        if (findFigureAt != null) {
            // The hit figure may be nested, so the code walks up to the enclosing
            // CustomElementFigure. If none encloses it, the result is null and no sibling matches.
            while (findFigureAt != null && !(findFigureAt instanceof CustomElementFigure)) {
                findFigureAt = findFigureAt.getParent();
            }
            for (Object childObj : ((GraphicalEditPart) getHost().getParent()).getChildren()) {
                GraphicalEditPart childEditPart = (GraphicalEditPart) childObj;
                IFigure figure = childEditPart.getFigure();
                // Each sibling is identified by the first child of its figure, which is compared
                // by identity with the figure found under the drop point.
                figure = (IFigure) figure.getChildren().get(0);
                if (figure == findFigureAt) {
                    Element dropElement = (Element) childEditPart.resolveSemanticElement();
                    // A sibling from a different container gives -1 here, which leads to no
                    // command.
                    index = container.getElements().indexOf(dropElement);
                    break;
                }
            }
        }

        // Example: with elements [a, b, c], dropping c (oldIndex 2) on a (index 0) builds a
        // command. Dropping c on itself, or outside any element, returns null.
        if (index >= 0 && oldIndex != index) {
            final int newIndex = index;
            final XSDConcreteComponent moved = ((Element) element).getXsdElement().getContainer();
            // target is resolved now, before the move runs, so it stays the element originally at
            // the drop position. Read after the move, it would be the dragged element itself.
            final XSDConcreteComponent target = container.getElements().get(index).getXsdElement().getContainer();
            TransactionalEditingDomain editingDomain = ((IGraphicalEditPart) getHost()).getEditingDomain();
            AbstractTransactionalCommand dropCommand = new AbstractTransactionalCommand(editingDomain, "", null) {

                @Override
                protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                    // EList.move takes the new position first: in the example, move(0, 2) turns
                    // [a, b, c] into [c, a, b].
                    container.getElements().move(newIndex, oldIndex);
                    // the moved field's particle takes the target's place in their type's model group
                    if (target.getContainer() instanceof XSDModelGroup && target.getContainer() == moved.getContainer()) {
                        // Particles move only when both share the same model group. With [pa, pb,
                        // pc], moving pc to pa's index 0 gives [pc, pa, pb], matching the new
                        // element order.
                        EList<XSDParticle> particles = ((XSDModelGroup) target.getContainer()).getContents();
                        particles.move(particles.indexOf(target), (XSDParticle) moved);
                    }
                    return CommandResult.newOKCommandResult();
                }
            };
            AbstractTransactionalCommand refreshCommand = new AbstractTransactionalCommand(editingDomain, "", null) {

                @Override
                protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                    // Refreshing the host's parent edit part redraws its children in the new
                    // order; this step is added after dropCommand in the compound command.
                    getHost().getParent().refresh();
                    return CommandResult.newOKCommandResult();
                }
            };
            CompoundCommand cm = new CompoundCommand();
            cm.add(new ICommandProxy(dropCommand));
            cm.add(new ICommandProxy(refreshCommand));
            return cm;

        }
        // Returns null when the drop point is on no sibling, on the element's own position, or in
        // another container.
        return null;
    }

}
