// Stand-in for GMF runtime's diagram event broker: edit parts hear their view and their semantic element.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.notation.View;

final class ViewListening {

    interface Listener {

        void handle(Notification notification);
    }

    private final Adapter adapter;

    private final List<EObject> targets = new ArrayList<>();

    ViewListening(Listener listener) {
        adapter = new AdapterImpl() {

            @Override
            public void notifyChanged(Notification msg) {
                if (msg.isTouch()) {
                    return;
                }
                if (msg.getNotifier() instanceof View) {
                    listener.handle(msg);
                } else {
                    // a semantic change is heard once the running command has finished, as GMF's event broker
                    // hands it on after the transaction (the view's own changes refresh the parts at once)
                    org.eclipse.gmf.runtime.common.core.command.AbstractCommand.runAfterCommands(() -> {
                        if (targets.contains(msg.getNotifier())) {
                            listener.handle(msg);
                        }
                    });
                }
            }
        };
    }

    void start(View view, EObject semantic) {
        add(view);
        add(semantic);
    }

    private void add(EObject target) {
        if (target != null && !target.eAdapters().contains(adapter)) {
            target.eAdapters().add(adapter);
            targets.add(target);
        }
    }

    void stop() {
        for (EObject target : targets) {
            target.eAdapters().remove(adapter);
        }
        targets.clear();
    }

    static IGraphicalEditPart childBySemanticHint(List<?> children, String hint) {
        for (Object child : children) {
            if (child instanceof IGraphicalEditPart
                    && hint.equals(((IGraphicalEditPart) child).getNotationView().getType())) {
                return (IGraphicalEditPart) child;
            }
        }
        return null;
    }

    static PreferencesHint preferencesHint(EditPart part) {
        return part.getRoot() instanceof DiagramRootEditPart
                ? ((DiagramRootEditPart) part.getRoot()).getPreferencesHint() : PreferencesHint.USE_DEFAULTS;
    }

    /**
     * The visible edges that lie in a diagram and join two views of it (an edge being restored by an undo may not
     * yet).
     */
    static List<View> connected(List<?> edges) {
        List<View> result = new ArrayList<>();
        for (View edge : visible(edges)) {
            org.eclipse.gmf.runtime.notation.Edge e = (org.eclipse.gmf.runtime.notation.Edge) edge;
            if (e.getDiagram() != null && e.getSource() != null && e.getSource().getDiagram() != null
                    && e.getTarget() != null && e.getTarget().getDiagram() != null) {
                result.add(edge);
            }
        }
        return result;
    }

    static List<View> visible(List<?> views) {
        List<View> result = new ArrayList<>();
        for (Object view : views) {
            if (((View) view).isVisible()) {
                result.add((View) view);
            }
        }
        return result;
    }
}
