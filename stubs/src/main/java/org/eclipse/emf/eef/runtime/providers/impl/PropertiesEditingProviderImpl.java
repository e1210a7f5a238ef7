// Stand-in for EEF runtime (Extended Editing Framework, not served): base provider: what a subclass does not provide is asked of its super providers.
package org.eclipse.emf.eef.runtime.providers.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.eef.runtime.api.component.IPropertiesEditionComponent;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;
import org.eclipse.emf.eef.runtime.policies.PropertiesEditingPolicy;
import org.eclipse.emf.eef.runtime.providers.PropertiesEditingProvider;

@SuppressWarnings("rawtypes")
public class PropertiesEditingProviderImpl extends AdapterImpl implements PropertiesEditingProvider {

    protected final List<PropertiesEditingProvider> superProviders = new ArrayList<>();

    public PropertiesEditingProviderImpl() {
    }

    public PropertiesEditingProviderImpl(List<PropertiesEditingProvider> superProviders) {
        this.superProviders.addAll(superProviders);
    }

    @Override
    public boolean isAdapterForType(Object type) {
        return type == PropertiesEditingProvider.class;
    }

    @Override
    public boolean provides(PropertiesEditingContext editingContext) {
        return superProviders.stream().anyMatch(p -> p.provides(editingContext));
    }

    @Override
    public boolean provides(PropertiesEditingContext editingContext, String part) {
        return superProviders.stream().anyMatch(p -> p.provides(editingContext, part));
    }

    @Override
    public boolean provides(PropertiesEditingContext editingContext, Class refinement) {
        return superProviders.stream().anyMatch(p -> p.provides(editingContext, refinement));
    }

    @Override
    public boolean provides(PropertiesEditingContext editingContext, String part, Class refinement) {
        return superProviders.stream().anyMatch(p -> p.provides(editingContext, part, refinement));
    }

    @Override
    public IPropertiesEditionComponent getPropertiesEditingComponent(PropertiesEditingContext editingContext,
            String mode) {
        for (PropertiesEditingProvider provider : superProviders) {
            if (provider.provides(editingContext)) {
                return provider.getPropertiesEditingComponent(editingContext, mode);
            }
        }
        return null;
    }

    @Override
    public IPropertiesEditionComponent getPropertiesEditingComponent(PropertiesEditingContext editingContext,
            String mode, String part) {
        for (PropertiesEditingProvider provider : superProviders) {
            if (provider.provides(editingContext, part)) {
                return provider.getPropertiesEditingComponent(editingContext, mode, part);
            }
        }
        return null;
    }

    @Override
    public IPropertiesEditionComponent getPropertiesEditingComponent(PropertiesEditingContext editingContext,
            String mode, String part, Class refinement) {
        for (PropertiesEditingProvider provider : superProviders) {
            if (provider.provides(editingContext, part, refinement)) {
                return provider.getPropertiesEditingComponent(editingContext, mode, part, refinement);
            }
        }
        return null;
    }

    @Override
    public PropertiesEditingPolicy getPolicy(PropertiesEditingContext context) {
        // no wizard policy in this host: a created element is only referenced
        return null;
    }
}
