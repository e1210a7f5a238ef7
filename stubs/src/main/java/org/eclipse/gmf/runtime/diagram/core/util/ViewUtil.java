// Stand-in for GMF runtime's ViewUtil: view helpers (insert, move, destroy, semantic element).
package org.eclipse.gmf.runtime.diagram.core.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.View;

@SuppressWarnings("unchecked")
public final class ViewUtil {

    public static final int APPEND = -1;

    private ViewUtil() {
    }

    public static EObject resolveSemanticElement(View view) {
        EObject element = view == null ? null : view.getElement();
        return element != null && element.eIsProxy() ? EcoreUtil.resolve(element, view) : element;
    }

    /**
     * Adds a child view to its container (an edge to the container's diagram) at an index, or at the end.
     */
    public static void insertChildView(View containerView, View childView, int index, boolean persisted) {
        List<View> list = childView instanceof Edge ? containerView.getDiagram().getEdges()
                : containerView.getChildren();
        if (index < 0 || index > list.size()) {
            list.add(childView);
        } else {
            list.add(index, childView);
        }
    }

    public static void repositionChildAt(View containerView, View childView, int index) {
        List<View> children = containerView.getChildren();
        if (children.contains(childView) && index >= 0 && index < children.size()) {
            ((org.eclipse.emf.common.util.EList<View>) children).move(index, childView);
        }
    }

    /**
     * Removes a view with the edges that start or end on it or on its children.
     */
    public static void destroy(View view) {
        if (view == null) {
            return;
        }
        for (Object child : new ArrayList<Object>(view.getChildren())) {
            destroy((View) child);
        }
        for (Object edge : new ArrayList<Object>(view.getSourceEdges())) {
            destroy((View) edge);
        }
        for (Object edge : new ArrayList<Object>(view.getTargetEdges())) {
            destroy((View) edge);
        }
        if (view instanceof Edge) {
            ((Edge) view).setSource(null);
            ((Edge) view).setTarget(null);
        }
        if (!(view instanceof Diagram) || view.eContainer() != null) {
            EcoreUtil.remove(view);
        }
    }
}
