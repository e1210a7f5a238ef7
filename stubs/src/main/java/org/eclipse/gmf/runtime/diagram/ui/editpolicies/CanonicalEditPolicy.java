// Stand-in for GMF runtime's CanonicalEditPolicy: keeps the host's child views in step with its semantic children.
package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.gmf.runtime.diagram.core.commands.DeleteCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.CreateCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.View;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class CanonicalEditPolicy extends AbstractEditPolicy {

    private final Adapter listener = new AdapterImpl() {

        @Override
        public void notifyChanged(Notification msg) {
            handleNotificationEvent(msg);
        }
    };

    private final Runnable deferredRefresh = this::refresh;

    private EObject semanticHost;

    private boolean active;

    private boolean enabled = true;

    @Override
    public void activate() {
        active = true;
        semanticHost = resolveSemanticElement();
        if (semanticHost != null) {
            semanticHost.eAdapters().add(listener);
        }
        refresh();
    }

    @Override
    public void deactivate() {
        active = false;
        if (semanticHost != null) {
            semanticHost.eAdapters().remove(listener);
        }
    }

    /** A semantic change refreshes once the running command has finished, as GMF refreshes after the transaction. */
    public void handleNotificationEvent(Notification event) {
        if (!event.isTouch() && shouldHandleNotificationEvent(event)) {
            org.eclipse.gmf.runtime.common.core.command.AbstractCommand.runAfterCommands(deferredRefresh);
        }
    }

    protected boolean shouldHandleNotificationEvent(Notification event) {
        return event.getFeature() instanceof org.eclipse.emf.ecore.EReference;
    }

    public void refresh() {
        if (active && enabled) {
            refreshSemantic();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Turns the canonical refresh on (refreshing at once) or off. */
    public void setEnable(boolean enable) {
        enabled = enable;
        refresh();
    }

    // This is empty here, so the views are only kept in step when a subclass overrides it. GMF's
    // own refreshSemantic creates and deletes child views to match getSemanticChildrenList.
    protected void refreshSemantic() {
    }

    // This gives an empty list here. In GMF's CanonicalEditPolicy this method is abstract.
    protected List getSemanticChildrenList() {
        return Collections.EMPTY_LIST;
    }

    protected IGraphicalEditPart host() {
        return (IGraphicalEditPart) getHost();
    }

    protected EObject resolveSemanticElement() {
        return host().resolveSemanticElement();
    }

    protected List<View> getViewChildren() {
        return new ArrayList<View>(host().getNotationView().getChildren());
    }

    protected boolean deleteViews(Iterator views) {
        boolean changed = false;
        while (views.hasNext()) {
            View view = (View) views.next();
            executeCommand(new ICommandProxy(new DeleteCommand(host().getEditingDomain(), view)));
            changed = true;
        }
        return changed;
    }

    protected CreateViewRequest getCreateViewRequest(List descriptors) {
        return new CreateViewRequest(descriptors);
    }

    protected Command getCreateViewCommand(CreateViewRequest request) {
        CompositeCommand command = new CompositeCommand("Create views"); //$NON-NLS-1$
        for (CreateViewRequest.ViewDescriptor descriptor : request.getViewDescriptors()) {
            command.add(new CreateCommand(host().getEditingDomain(), descriptor, host().getNotationView()));
        }
        return new ICommandProxy(command);
    }

    protected void executeCommand(Command command) {
        command.execute();
    }

    protected void postProcessRefreshSemantic(List createdViews) {
    }

    // This does nothing here. GMF's version marks the created views immutable.
    protected void makeViewsImmutable(List createdViews) {
    }

    /**
     * The semantic element of a view to create, with the view type it gets.
     */
    public static class CanonicalElementAdapter extends EObjectAdapter {

        private final String hint;

        public CanonicalElementAdapter(EObject element, String hint) {
            super(element);
            this.hint = hint;
        }

        @Override
        @SuppressWarnings("hiding")
        public <T> T getAdapter(Class<T> adapter) {
            if (String.class.equals(adapter)) {
                return (T) hint;
            }
            return super.getAdapter(adapter);
        }
    }
}
