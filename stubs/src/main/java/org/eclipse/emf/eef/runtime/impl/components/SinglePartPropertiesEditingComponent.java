// Stand-in for EEF runtime (Extended Editing Framework, not served): a component with one part, built by the part provider of its views repository.
package org.eclipse.emf.eef.runtime.impl.components;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.eef.runtime.api.parts.IPropertiesEditionPart;
import org.eclipse.emf.eef.runtime.api.providers.IPropertiesEditionPartProvider;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;
import org.eclipse.emf.eef.runtime.impl.services.PropertiesEditionProviderRegistry;

public abstract class SinglePartPropertiesEditingComponent extends StandardPropertiesEditionComponent {

    protected Object repositoryKey;

    protected Object partKey;

    protected IPropertiesEditionPart editingPart;

    protected SinglePartPropertiesEditingComponent(PropertiesEditingContext editingContext, EObject semanticObject,
            String editingMode) {
        super(editingContext, semanticObject, editingMode);
    }

    @Override
    public Object translatePart(String key) {
        return parts != null && parts.length > 0 && parts[0].equals(key) ? partKey : null;
    }

    @Override
    public IPropertiesEditionPart getPropertiesEditionPart(int kind, Object key) {
        if (editingPart == null) {
            IPropertiesEditionPartProvider provider = PropertiesEditionProviderRegistry.getPartProvider(repositoryKey);
            if (provider != null) {
                editingPart = provider.getPropertiesEditionPart(partKey, kind, this);
                addListener(editingPart);
            }
        }
        return editingPart;
    }

    @Override
    public void setPropertiesEditionPart(Object key, int kind, IPropertiesEditionPart part) {
        if (key == partKey) {
            editingPart = part;
            addListener(part);
        }
    }
}
