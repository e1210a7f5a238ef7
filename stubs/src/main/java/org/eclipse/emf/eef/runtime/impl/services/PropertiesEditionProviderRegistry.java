// Stand-in for EEF runtime (Extended Editing Framework, not served): the edition providers and part providers that plug-ins declare (extension points
// org.eclipse.emf.eef.runtime.PropertiesEditionProvider and org.eclipse.emf.eef.runtime.PropertiesEditionPartProvider).
package org.eclipse.emf.eef.runtime.impl.services;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.eef.runtime.api.providers.IPropertiesEditionPartProvider;
import org.eclipse.emf.eef.runtime.context.PropertiesEditingContext;
import org.eclipse.emf.eef.runtime.providers.PropertiesEditingProvider;

public final class PropertiesEditionProviderRegistry {

    public static final String PROVIDER_POINT = "org.eclipse.emf.eef.runtime.PropertiesEditionProvider"; //$NON-NLS-1$

    public static final String PART_PROVIDER_POINT = "org.eclipse.emf.eef.runtime.PropertiesEditionPartProvider"; //$NON-NLS-1$

    private PropertiesEditionProviderRegistry() {
    }

    /**
     * The first declared provider that provides the context, or null.
     */
    public static PropertiesEditingProvider getProvider(PropertiesEditingContext context) {
        for (PropertiesEditingProvider provider : create(PROVIDER_POINT, PropertiesEditingProvider.class)) {
            if (provider.provides(context)) {
                return provider;
            }
        }
        return null;
    }

    /**
     * The first declared part provider for a views repository key, or null.
     */
    public static IPropertiesEditionPartProvider getPartProvider(Object repositoryKey) {
        for (IPropertiesEditionPartProvider provider : create(PART_PROVIDER_POINT, IPropertiesEditionPartProvider.class)) {
            if (provider.provides(repositoryKey)) {
                return provider;
            }
        }
        return null;
    }

    private static <T> List<T> create(String point, Class<T> type) {
        List<T> result = new ArrayList<>();
        if (Platform.getExtensionRegistry() == null) {
            return result;
        }
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(point)) {
            try {
                result.add(type.cast(element.createExecutableExtension("providerClass"))); //$NON-NLS-1$
            } catch (CoreException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }
}
