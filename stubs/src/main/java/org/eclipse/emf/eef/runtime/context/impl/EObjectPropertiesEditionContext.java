// Stand-in for EEF runtime (Extended Editing Framework, not served): a context on one model element.
package org.eclipse.emf.eef.runtime.context.impl;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;

public class EObjectPropertiesEditionContext implements PropertiesEditingContext {

    private final PropertiesEditingContext parentContext;

    private final EObject eObject;

    private final AdapterFactory adapterFactory;

    /**
     * The parentComponent argument is dropped in this stub, whereas the EEF context keeps it as
     * its parent component.
     */
    public EObjectPropertiesEditionContext(PropertiesEditingContext parentContext,
            IPropertiesEditionComponent parentComponent, EObject eObject, AdapterFactory adapterFactory) {
        this.parentContext = parentContext;
        this.eObject = eObject;
        this.adapterFactory = adapterFactory;
    }

    @Override
    public EObject getEObject() {
        return eObject;
    }

    @Override
    public AdapterFactory getAdapterFactory() {
        return adapterFactory;
    }

    @Override
    public PropertiesEditingContext getParentContext() {
        return parentContext;
    }
}
