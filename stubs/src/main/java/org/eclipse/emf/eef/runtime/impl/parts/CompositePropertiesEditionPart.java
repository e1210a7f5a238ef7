// Stand-in for EEF runtime (Extended Editing Framework, not served): base of the SWT parts: the edited element, the composer and the shared helpers.
package org.eclipse.emf.eef.runtime.impl.parts;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.ui.parts.PartComposer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public abstract class CompositePropertiesEditionPart implements IPropertiesEditionPart {

    protected IPropertiesEditionComponent propertiesEditionComponent;

    protected Composite view;

    protected PartComposer composer;

    protected EObject current;

    protected ResourceSet resourceSet;

    protected AdapterFactory adapterFactory;

    protected CompositePropertiesEditionPart() {
    }

    protected CompositePropertiesEditionPart(IPropertiesEditionComponent editionComponent) {
        this.propertiesEditionComponent = editionComponent;
        if (editionComponent != null && editionComponent.getEditingContext() != null) {
            adapterFactory = editionComponent.getEditingContext().getAdapterFactory();
        }
    }

    @Override
    public void setContext(EObject eObject, ResourceSet allResources) {
        this.current = eObject;
        this.resourceSet = allResources;
    }

    public Composite getFigure() {
        return view;
    }

    @Override
    public boolean isVisible() {
        return view != null && !view.isDisposed() && view.isVisible();
    }

    public boolean isReadOnly(Object key) {
        EStructuralFeature feature = propertiesEditionComponent == null ? null
                : propertiesEditionComponent.associatedFeature(key);
        return feature != null && !feature.isChangeable();
    }

    public String getDescription(Object key, String alternate) {
        boolean required = propertiesEditionComponent != null && propertiesEditionComponent.isRequired(key, 0);
        return required ? alternate + " *" : alternate; //$NON-NLS-1$
    }

    public Label createDescription(Composite parent, Object key, String alternate) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(getDescription(key, alternate));
        return label;
    }
}
