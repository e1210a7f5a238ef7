// Stand-in for EEF runtime (Extended Editing Framework, not served): a component: validates each edit of its part, writes it into the model (through the
// element's editing domain in live mode) and pushes model notifications back to the part.
package org.eclipse.emf.eef.runtime.impl.components;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent;
import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionListener;
import org.eclipse.emf.eef.runtime.api.notify.NotificationFilter;
import org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;

public abstract class StandardPropertiesEditionComponent implements IPropertiesEditionComponent {

    protected PropertiesEditingContext editingContext;

    protected EObject semanticObject;

    protected String editing_mode;

    protected String[] parts;

    protected AdapterImpl semanticAdapter;

    private boolean initializing;

    private Diagnostic lastDiagnostic = Diagnostic.OK_INSTANCE;

    private final List<IPropertiesEditionListener> listeners = new ArrayList<>();

    protected StandardPropertiesEditionComponent(PropertiesEditingContext editingContext, EObject semanticObject,
            String editingMode) {
        this.editingContext = editingContext;
        this.semanticObject = semanticObject;
        this.editing_mode = editingMode;
        semanticAdapter = new AdapterImpl() {

            @Override
            public void notifyChanged(Notification msg) {
                for (NotificationFilter filter : getNotificationFilters()) {
                    if (filter.select(msg)) {
                        updatePart(msg);
                        return;
                    }
                }
            }
        };
        semanticObject.eAdapters().add(semanticAdapter);
    }

    @Override
    public PropertiesEditingContext getEditingContext() {
        return editingContext;
    }

    @Override
    public String[] partsList() {
        return parts;
    }

    @Override
    public Object translatePart(String key) {
        return null;
    }

    public void setInitializing(boolean initializing) {
        this.initializing = initializing;
    }

    public boolean isInitializing() {
        return initializing;
    }

    public boolean isAccessible(Object key) {
        return true;
    }

    @Override
    public void initPart(Object key, int kind, EObject element) {
        initPart(key, kind, element, element.eResource() == null ? null : element.eResource().getResourceSet());
    }

    @Override
    public EStructuralFeature associatedFeature(Object editorKey) {
        return null;
    }

    @Override
    public boolean isRequired(Object key, int kind) {
        EStructuralFeature feature = associatedFeature(key);
        return feature != null && feature.getLowerBound() > 0;
    }

    @Override
    public String getHelpContent(Object key, int kind) {
        EStructuralFeature feature = associatedFeature(key);
        return feature == null ? "" : feature.getName(); //$NON-NLS-1$
    }

    protected NotificationFilter[] getNotificationFilters() {
        return new NotificationFilter[0];
    }

    public void updatePart(Notification msg) {
        // subclasses copy the notified value into their part
    }

    public void updateSemanticModel(IPropertiesEditionEvent event) {
        // subclasses write the event's value into the model
    }

    @Override
    public Diagnostic validateValue(IPropertiesEditionEvent event) {
        return Diagnostic.OK_INSTANCE;
    }

    @Override
    public Diagnostic validate() {
        return Diagnostician.INSTANCE.validate(semanticObject);
    }

    /**
     * The diagnostic of the last edit: an error when the value was refused.
     */
    public Diagnostic getLastDiagnostic() {
        return lastDiagnostic;
    }

    @Override
    public void addListener(IPropertiesEditionListener listener) {
        listeners.add(listener);
    }

    /**
     * Unlike EEF, which sends the listeners a validation event carrying the diagnostic, this stub
     * only stores it, to be read back through getLastDiagnostic.
     */
    @Override
    public void firePropertiesChanged(final IPropertiesEditionEvent event) {
        if (initializing) {
            return;
        }
        Diagnostic diagnostic = validateValue(event);
        if (diagnostic.getSeverity() == Diagnostic.ERROR) {
            lastDiagnostic = diagnostic;
        } else {
            EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(semanticObject);
            if (LIVE_MODE.equals(editing_mode) && domain != null) {
                domain.getCommandStack().execute(new ChangeCommand(semanticObject) {

                    @Override
                    protected void doExecute() {
                        updateSemanticModel(event);
                    }
                });
            } else {
                updateSemanticModel(event);
            }
            lastDiagnostic = validate();
        }
        for (IPropertiesEditionListener listener : new ArrayList<>(listeners)) {
            listener.firePropertiesChanged(event);
        }
    }

    @Override
    public void dispose() {
        semanticObject.eAdapters().remove(semanticAdapter);
    }

    public abstract void initPart(Object key, int kind, EObject element, ResourceSet allResource);
}
