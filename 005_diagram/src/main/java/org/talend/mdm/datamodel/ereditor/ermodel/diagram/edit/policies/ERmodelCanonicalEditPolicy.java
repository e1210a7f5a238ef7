package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CanonicalEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelNodeDescriptor;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.ERmodelVisualIDRegistry;

/**
 * The canonical refresh the generated policies share: views of the host's known kinds follow the semantic
 * children that the diagram updater gives.
 *
 * @generated
 */
public abstract class ERmodelCanonicalEditPolicy extends CanonicalEditPolicy {

    /** @generated */
    protected abstract List<ERmodelNodeDescriptor> getSemanticChildrenDescriptors(View view);

    /** The visual ids of the child views this policy keeps in step. */
    protected abstract int[] getChildVisualIDs();

    /** @generated */
    private boolean isMyDiagramElement(View view) {
        int visualID = ERmodelVisualIDRegistry.getVisualID(view);
        for (int id : getChildVisualIDs()) {
            if (id == visualID) {
                return true;
            }
        }
        return false;
    }

    /** @generated */
    protected List<EObject> getSemanticChildrenList() {
        List<EObject> result = new LinkedList<EObject>();
        for (ERmodelNodeDescriptor d : getSemanticChildrenDescriptors((View) getHost().getModel())) {
            result.add(d.getModelElement());
        }
        return result;
    }

    /** @generated */
    protected void refreshSemantic() {
        if (resolveSemanticElement() == null) {
            return;
        }
        List<ERmodelNodeDescriptor> childDescriptors = new LinkedList<ERmodelNodeDescriptor>(
                getSemanticChildrenDescriptors((View) getHost().getModel()));
        LinkedList<View> knownViewChildren = new LinkedList<View>();
        for (View v : getViewChildren()) {
            if (isMyDiagramElement(v)) {
                knownViewChildren.add(v);
            }
        }
        for (Iterator<ERmodelNodeDescriptor> it = childDescriptors.iterator(); it.hasNext();) {
            ERmodelNodeDescriptor next = it.next();
            String hint = ERmodelVisualIDRegistry.getType(next.getVisualID());
            for (View childView : knownViewChildren) {
                if (next.getModelElement().equals(childView.getElement()) && hint.equals(childView.getType())) {
                    it.remove();
                    knownViewChildren.remove(childView);
                    break;
                }
            }
        }
        List<CreateViewRequest.ViewDescriptor> viewDescriptors = new ArrayList<CreateViewRequest.ViewDescriptor>();
        for (ERmodelNodeDescriptor next : childDescriptors) {
            String hint = ERmodelVisualIDRegistry.getType(next.getVisualID());
            viewDescriptors.add(new CreateViewRequest.ViewDescriptor(new CanonicalElementAdapter(
                    next.getModelElement(), hint), Node.class, hint, ViewUtil.APPEND, true, host()
                    .getDiagramPreferencesHint()));
        }
        boolean changed = deleteViews(knownViewChildren.iterator());
        List<CreateViewRequest.ViewDescriptor> created = new ArrayList<CreateViewRequest.ViewDescriptor>();
        if (!viewDescriptors.isEmpty()) {
            CreateViewRequest request = getCreateViewRequest(viewDescriptors);
            Command cmd = getCreateViewCommand(request);
            if (cmd != null && cmd.canExecute()) {
                executeCommand(cmd);
                created.addAll(viewDescriptors);
            }
        }
        if (changed || !created.isEmpty()) {
            postProcessRefreshSemantic(created);
        }
    }
}
