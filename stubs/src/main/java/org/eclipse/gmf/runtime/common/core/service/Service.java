// Stand-in for GMF runtime's Service: providers read from an extension point, asked from the highest priority down.
package org.eclipse.gmf.runtime.common.core.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public class Service {

    private static final List<String> PRIORITIES = Arrays.asList("lowest", "low", "medium", "high", "highest"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

    private final String pointId;

    private List<IProvider> providers;

    protected Service(String pointId) {
        this.pointId = pointId;
    }

    protected synchronized List<IProvider> getProviders() {
        if (providers == null) {
            List<IConfigurationElement> elements = new ArrayList<>(
                    Arrays.asList(Platform.getExtensionRegistry().getConfigurationElementsFor(pointId)));
            elements.sort(Comparator.comparingInt(Service::priority).reversed());
            providers = new ArrayList<>();
            for (IConfigurationElement element : elements) {
                try {
                    // Every provider class is created here on first use of the service; GMF's
                    // Service instead creates a provider only when its descriptor is first asked.
                    providers.add((IProvider) element.createExecutableExtension("class")); //$NON-NLS-1$
                } catch (CoreException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return providers;
    }

    private static int priority(IConfigurationElement element) {
        for (IConfigurationElement child : element.getChildren("Priority")) { //$NON-NLS-1$
            return PRIORITIES.indexOf(String.valueOf(child.getAttribute("name")).toLowerCase()); //$NON-NLS-1$
        }
        return PRIORITIES.indexOf("medium"); //$NON-NLS-1$
    }

    public boolean provides(IOperation operation) {
        return getProvider(operation) != null;
    }

    protected IProvider getProvider(IOperation operation) {
        for (IProvider provider : getProviders()) {
            if (provider.provides(operation)) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Runs the operation on the first provider that provides it; null when none does.
     */
    protected Object executeFirst(IOperation operation) {
        IProvider provider = getProvider(operation);
        return provider == null ? null : operation.execute(provider);
    }
}
