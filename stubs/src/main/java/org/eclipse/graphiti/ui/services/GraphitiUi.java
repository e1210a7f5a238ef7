// Stand-in for Graphiti (not served): the UI services; the extension manager reads the points org.eclipse.graphiti.ui.diagramTypeProviders
// (diagramTypeProvider id, class, imageProvider id) and org.eclipse.graphiti.ui.imageProviders (imageProvider id, class).
package org.eclipse.graphiti.ui.services;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.platform.AbstractImageProvider;

public final class GraphitiUi {

    public static final String DIAGRAM_TYPE_PROVIDERS = "org.eclipse.graphiti.ui.diagramTypeProviders"; //$NON-NLS-1$

    public static final String IMAGE_PROVIDERS = "org.eclipse.graphiti.ui.imageProviders"; //$NON-NLS-1$

    private static final IExtensionManager EXTENSION_MANAGER = new IExtensionManager() {

        public IDiagramTypeProvider createDiagramTypeProvider(Diagram diagram, String providerId) {
            IConfigurationElement element = find(DIAGRAM_TYPE_PROVIDERS, providerId);
            if (element == null) {
                return null;
            }
            IDiagramTypeProvider provider = (IDiagramTypeProvider) create(element);
            provider.setProviderId(providerId);
            provider.init(diagram, null);
            return provider;
        }

        public List<AbstractImageProvider> getImageProviders(String providerId) {
            List<AbstractImageProvider> result = new ArrayList<>();
            IConfigurationElement element = find(DIAGRAM_TYPE_PROVIDERS, providerId);
            if (element != null) {
                for (IConfigurationElement ref : element.getChildren("imageProvider")) { //$NON-NLS-1$
                    IConfigurationElement imageElement = find(IMAGE_PROVIDERS, ref.getAttribute("id")); //$NON-NLS-1$
                    if (imageElement != null) {
                        AbstractImageProvider imageProvider = (AbstractImageProvider) create(imageElement);
                        imageProvider.setPluginId(imageElement.getContributor().getName());
                        result.add(imageProvider);
                    }
                }
            }
            return result;
        }
    };

    private GraphitiUi() {
    }

    public static IExtensionManager getExtensionManager() {
        return EXTENSION_MANAGER;
    }

    private static IConfigurationElement find(String point, String id) {
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(point)) {
            if (id != null && id.equals(element.getAttribute("id"))) { //$NON-NLS-1$
                return element;
            }
        }
        return null;
    }

    private static Object create(IConfigurationElement element) {
        try {
            return element.createExecutableExtension("class"); //$NON-NLS-1$
        } catch (CoreException e) {
            throw new IllegalStateException(e);
        }
    }
}
