// Stand-in for the community studio's ExAdapter lookup: the adapters and adapter factories that plug-ins contribute
// at the extension point {@link #EXADAPTER_POINT} (elements exAdapter type/class and factory class).
package com.amalto.workbench.exadapter;

import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public final class ExAdapterManager {

    public static final String EXADAPTER_POINT = "org.talend.mdm.workbench.exAdapters"; //$NON-NLS-1$

    private static final Log LOG = LogFactory.getLog(ExAdapterManager.class);

    private ExAdapterManager() {
    }

    /**
     * A new adapter of the given type for the host (an object or its class name), or null when no plug-in
     * contributes one.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getAdapter(Object host, Class<T> type) {
        if (Platform.getExtensionRegistry() == null) {
            return null;
        }
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXADAPTER_POINT)) {
            try {
                if ("exAdapter".equals(element.getName()) && type.getName().equals(element.getAttribute("type"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    Object adapter = element.createExecutableExtension("class"); //$NON-NLS-1$
                    if (adapter instanceof DefaultExAdapter && !(host instanceof String)) {
                        ((DefaultExAdapter<Object>) adapter).setAdaptable(host);
                    }
                    return type.cast(adapter);
                }
                if ("factory".equals(element.getName())) { //$NON-NLS-1$
                    IAdapterFactory factory = (IAdapterFactory) element.createExecutableExtension("class"); //$NON-NLS-1$
                    if (Arrays.asList(factory.getAdapterList()).contains(type)) {
                        return factory.getAdapter(host, type);
                    }
                }
            } catch (CoreException e) {
                LOG.error(e.getMessage(), e);
            }
        }
        return null;
    }
}
