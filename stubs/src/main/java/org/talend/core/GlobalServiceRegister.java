// Stand-in for the community studio's service register: services are read from the extension registry.
package org.talend.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Hands out the studio services that plug-ins contribute at {@link #SERVICE_POINT}, one instance per service.
 */
public final class GlobalServiceRegister {

    public static final String SERVICE_POINT = "org.talend.core.runtime.service"; //$NON-NLS-1$

    private static final GlobalServiceRegister INSTANCE = new GlobalServiceRegister();

    private final Map<Class<?>, IService> services = new HashMap<>();

    private GlobalServiceRegister() {
    }

    public static GlobalServiceRegister getDefault() {
        return INSTANCE;
    }

    public boolean isServiceRegistered(Class<?> klass) {
        return find(klass) != null;
    }

    public synchronized IService getService(Class<?> klass) {
        IService service = services.get(klass);
        if (service == null) {
            IConfigurationElement element = find(klass);
            if (element == null) {
                throw new RuntimeException("No service registered for " + klass.getName()); //$NON-NLS-1$
            }
            try {
                service = (IService) element.createExecutableExtension("class"); //$NON-NLS-1$
            } catch (CoreException e) {
                throw new RuntimeException(e);
            }
            services.put(klass, service);
        }
        return service;
    }

    private IConfigurationElement find(Class<?> klass) {
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(SERVICE_POINT)) {
            if (klass.getName().equals(element.getAttribute("serviceId")) //$NON-NLS-1$
                    || klass.getSimpleName().equals(element.getAttribute("serviceId"))) { //$NON-NLS-1$
                return element;
            }
        }
        return null;
    }
}
