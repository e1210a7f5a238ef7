/*
 * Keeps the child views of an element's view in step with its semantic children, as listed by
 * CustomERmodelDiagramUpdater. refreshSemantic matches each semantic child to an existing view
 * with the same element and type hint, and deletes recognised views left without a match. It then
 * creates views for the unmatched children at positions that follow the element order in their
 * container, lays out the new views and makes them immutable. getSemanticChildrenList reports the
 * same children as plain model elements.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.ui.commands.DeferredLayoutCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.commands.SetViewMutabilityCommand;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CanonicalEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.part.CustomERmodelDiagramUpdater;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.ElementCanonicalEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelNodeDescriptor;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

public class CustomElementCanonicalEditPolicy extends ElementCanonicalEditPolicy {

    /**
     * Only views whose visual ID is 3007 or 3005 count as managed here; other child views are
     * never deleted as orphans.
     */
    private boolean isMyDiagramElement(View view) {
        int visualID = ERmodelVisualIDRegistry.getVisualID(view);
        switch (visualID) {
        case 3007:
        case 3005:
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void refreshSemantic() {
        // With no semantic element there is nothing to compare, so the views are left untouched.
        if (resolveSemanticElement() == null) {
            return;
        }
        LinkedList createdViews = new LinkedList();
        List<ERmodelNodeDescriptor> childDescriptors = CustomERmodelDiagramUpdater.getElement_3005SemanticChildren((View) (getHost()
                .getModel()));
        LinkedList orphaned = new LinkedList();
        // we care to check only views we recognize as ours
        LinkedList<View> knownViewChildren = new LinkedList<View>();
        for (View v : getViewChildren()) {
            if (isMyDiagramElement(v)) {
                knownViewChildren.add(v);
            }
        }
        // alternative to uniqueIndexOfElementInList
        // iteration over semanticChildren instead of viewChildren
        // helps to avoid update views with the same semanticElement
        for (Iterator<ERmodelNodeDescriptor> descriptorsIterator = childDescriptors.iterator(); descriptorsIterator.hasNext();) {
            ERmodelNodeDescriptor next = descriptorsIterator.next();
            String hint = ERmodelVisualIDRegistry.getType(next.getVisualID());
            LinkedList<View> perfectMatch = new LinkedList<View>(); // both semanticElement and hint match that of NodeDescriptor
            for (View childView : getViewChildren()) {
                EObject semanticElement = childView.getElement();
                if (next.getModelElement().equals(semanticElement)) {
                    if (hint.equals(childView.getType())) {
                        perfectMatch.add(childView);
                    }
                }
            }
            // A matched descriptor needs no new view. Only the first matching view is taken off
            // the known list, so if two recognised views show the same element with the same hint,
            // the second one stays and is deleted as an orphan.
            if (perfectMatch.size() > 0) {
                descriptorsIterator.remove();
                knownViewChildren.remove(perfectMatch.getFirst());
            }
        }
        // known views without a matching semantic child are deleted
        orphaned.addAll(knownViewChildren);
        ArrayList<CreateViewRequest.ViewDescriptor> viewDescriptors = new ArrayList<CreateViewRequest.ViewDescriptor>(childDescriptors
                .size());
        for (Iterator<ERmodelNodeDescriptor> it = childDescriptors.iterator(); it.hasNext();) {
            ERmodelNodeDescriptor next = it.next();
            String hint = ERmodelVisualIDRegistry.getType(next.getVisualID());
            EObject modelElement = next.getModelElement();
            IAdaptable elementAdapter = new CanonicalEditPolicy.CanonicalElementAdapter(modelElement, hint);
            CreateViewRequest.ViewDescriptor descriptor = null;
            // The view of an Element is requested at one past the element's position in its
            // container's list, and it is persisted. For example, position 2 gives index 3.
            if (modelElement instanceof Element) {
                Element element = (Element) modelElement;
                final int index = element.getContainer().getElements().indexOf(modelElement);
                if (index >= 0) {
                    descriptor = new CreateViewRequest.ViewDescriptor(elementAdapter, Node.class, hint, index + 1, true,
                            host().getDiagramPreferencesHint());
                }
            } else {
                // Any other model element gets index -1 and a view that is not persisted.
                descriptor = new CreateViewRequest.ViewDescriptor(elementAdapter, Node.class, hint, -1, false,
                        host().getDiagramPreferencesHint());
            }
            viewDescriptors.add(descriptor);
        }
        // Orphans are deleted before any view is created. The result records whether anything
        // changed, which is used for postProcessRefreshSemantic.
        boolean changed = deleteViews(orphaned.iterator());
        CreateViewRequest request = getCreateViewRequest(viewDescriptors);
        Command cmd = getCreateViewCommand(request);
        if (cmd != null && cmd.canExecute()) {
            // The host's notation view is made mutable before the create command runs; the new
            // views are collected from the request afterwards.
            SetViewMutabilityCommand.makeMutable(new EObjectAdapter(host().getNotationView())).execute();
            executeCommand(cmd);
            List nl = (List) request.getNewObject();
            createdViews.addAll(nl);
        }
        if (changed || createdViews.size() > 0) {
            postProcessRefreshSemantic(createdViews);
        }
        // A layout is requested only when two or more views were created.
        if (createdViews.size() > 1) {
            // perform a layout of the container
            DeferredLayoutCommand layoutCmd = new DeferredLayoutCommand(host().getEditingDomain(), createdViews, host());
            executeCommand(new ICommandProxy(layoutCmd));
        }
        // Created views are made immutable last, and this call also runs when no view was created.
        makeViewsImmutable(createdViews);
    }

    /**
     * Returns the model elements of the same descriptors that refreshSemantic uses, in the
     * updater's order, so both methods agree on which children exist.
     */
    protected List getSemanticChildrenList() {
        View viewObject = (View) getHost().getModel();
        LinkedList<EObject> result = new LinkedList<EObject>();
        List<ERmodelNodeDescriptor> childDescriptors = CustomERmodelDiagramUpdater.getElement_3005SemanticChildren(viewObject);
        for (Iterator<ERmodelNodeDescriptor> it = childDescriptors.iterator(); it.hasNext();) {
            ERmodelNodeDescriptor d = it.next();
            result.add(d.getModelElement());
        }
        return result;
    }
}
