package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.core.services.ViewService;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.ModelContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelDiagramUpdater;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelLinkDescriptor;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelNodeDescriptor;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

/**
 * The diagram's canonical policy: the two containers, and one edge per foreign key and per super type, kept in
 * step with any change of the model.
 *
 * @generated
 */
public class ModelContainerCanonicalEditPolicy extends ERmodelCanonicalEditPolicy {

    private final EContentAdapter linkListener = new EContentAdapter() {

        @Override
        public void notifyChanged(Notification notification) {
            super.notifyChanged(notification);
            if (!notification.isTouch() && notification.getFeature() instanceof EReference && model != null) {
                handleNotificationEvent(notification);
            }
        }
    };

    private ModelContainer model;

    /** @generated */
    protected List<ERmodelNodeDescriptor> getSemanticChildrenDescriptors(View view) {
        return ERmodelDiagramUpdater.getModelContainer_1000SemanticChildren(view);
    }

    /** @generated */
    protected int[] getChildVisualIDs() {
        return new int[] { 2006, 2002 };
    }

    @Override
    public void activate() {
        super.activate();
        if (resolveSemanticElement() instanceof ModelContainer) {
            model = (ModelContainer) resolveSemanticElement();
            model.eAdapters().add(linkListener);
            refreshConnections();
        }
    }

    @Override
    public void deactivate() {
        if (model != null) {
            model.eAdapters().remove(linkListener);
            model = null;
        }
        super.deactivate();
    }

    /** @generated */
    protected void refreshSemantic() {
        super.refreshSemantic();
        if (model != null) {
            refreshConnections();
        }
    }

    /**
     * Drops the edges whose link is gone and creates the missing ones between the views of their ends.
     *
     * @generated NOT
     */
    protected void refreshConnections() {
        final Diagram diagram = (Diagram) host().getNotationView();
        final List<ERmodelLinkDescriptor> links = ERmodelDiagramUpdater.getLinks(model);
        final List<Edge> orphaned = new ArrayList<Edge>();
        for (Object o : diagram.getEdges()) {
            Edge edge = (Edge) o;
            int visualID = ERmodelVisualIDRegistry.getVisualID(edge);
            if (visualID != 4005 && visualID != 4002) {
                continue;
            }
            ERmodelLinkDescriptor match = null;
            for (ERmodelLinkDescriptor link : links) {
                if (link.getVisualID() == visualID && edge.getSource() != null && edge.getTarget() != null
                        && link.getSource() == edge.getSource().getElement()
                        && link.getDestination() == edge.getTarget().getElement()) {
                    match = link;
                    break;
                }
            }
            if (match == null) {
                orphaned.add(edge);
            } else {
                links.remove(match);
            }
        }
        for (Iterator<ERmodelLinkDescriptor> it = links.iterator(); it.hasNext();) {
            ERmodelLinkDescriptor link = it.next();
            if (findView(diagram, link.getSource(), link.getVisualID() == 4005 ? new int[] { 3005, 3010 }
                    : new int[] { 3002, 3009 }) == null
                    || findView(diagram, link.getDestination(), link.getVisualID() == 4005 ? new int[] { 3004 }
                            : new int[] { 3002, 3009 }) == null) {
                it.remove();
            }
        }
        if (orphaned.isEmpty() && links.isEmpty()) {
            return;
        }
        executeCommand(new ICommandProxy(new AbstractTransactionalCommand(host().getEditingDomain(),
                "Refresh links", null) { //$NON-NLS-1$

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
                    throws ExecutionException {
                for (Edge edge : orphaned) {
                    ViewUtil.destroy(edge);
                }
                for (ERmodelLinkDescriptor link : links) {
                    boolean fk = link.getVisualID() == 4005;
                    View source = findView(diagram, link.getSource(), fk ? new int[] { 3005, 3010 }
                            : new int[] { 3002, 3009 });
                    View target = findView(diagram, link.getDestination(), fk ? new int[] { 3004 } : new int[] {
                            3002, 3009 });
                    Edge edge = ViewService.getInstance().createEdge(link.getSemanticAdapter(), diagram,
                            ERmodelVisualIDRegistry.getType(link.getVisualID()), ViewUtil.APPEND, true,
                            host().getDiagramPreferencesHint());
                    edge.setSource(source);
                    edge.setTarget(target);
                }
                return CommandResult.newOKCommandResult();
            }
        }));
    }

    private static View findView(Diagram diagram, EObject element, int[] visualIDs) {
        for (TreeIterator<EObject> it = diagram.eAllContents(); it.hasNext();) {
            EObject next = it.next();
            if (next instanceof Node && ((Node) next).getElement() == element && ((Node) next).isSetElement()) {
                int visualID = ERmodelVisualIDRegistry.getVisualID((View) next);
                for (int id : visualIDs) {
                    if (id == visualID) {
                        return (View) next;
                    }
                }
            }
        }
        return null;
    }
}
