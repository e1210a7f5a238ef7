// Stand-in for the community MDM repository's node configuration registry: the configurations contributed to the
// extension point org.talend.mdm.repository.nodeConfiguration (configuration class), read from the registry.
package org.talend.mdm.repository.extension;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.mdm.repository.core.IRepositoryNodeConfiguration;

public final class RepositoryNodeConfigurationManager {

    public static final String POINT = "org.talend.mdm.repository.nodeConfiguration"; //$NON-NLS-1$

    private static final Logger log = Logger.getLogger(RepositoryNodeConfigurationManager.class);

    private static List<IRepositoryNodeConfiguration> configurations;

    private static IExtensionRegistry readFrom;

    private RepositoryNodeConfigurationManager() {
    }

    /** The contributed configurations, made once per registry. */
    public static synchronized List<IRepositoryNodeConfiguration> getConfigurations() {
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        if (registry == null) {
            return new ArrayList<IRepositoryNodeConfiguration>();
        }
        if (configurations == null || readFrom != registry) {
            List<IRepositoryNodeConfiguration> result = new ArrayList<IRepositoryNodeConfiguration>();
            for (IConfigurationElement element : registry.getConfigurationElementsFor(POINT)) {
                try {
                    result.add((IRepositoryNodeConfiguration) element.createExecutableExtension("class")); //$NON-NLS-1$
                } catch (CoreException e) {
                    log.error(e.getMessage(), e);
                }
            }
            configurations = result;
            readFrom = registry;
        }
        return configurations;
    }

    /** The configuration whose resource provider stores the item, or null. */
    public static IRepositoryNodeConfiguration getConfiguration(Item item) {
        for (IRepositoryNodeConfiguration conf : getConfigurations()) {
            if (conf.getResourceProvider() != null && conf.getResourceProvider().getRepositoryObjectType(item) != null) {
                return conf;
            }
        }
        return null;
    }

    /** The configuration whose resource provider handles the type, or null. */
    public static IRepositoryNodeConfiguration getConfiguration(ERepositoryObjectType type) {
        for (IRepositoryNodeConfiguration conf : getConfigurations()) {
            if (conf.getResourceProvider() != null && conf.getResourceProvider().canHandleRepObjType(type)) {
                return conf;
            }
        }
        return null;
    }

    /** The configuration of the object's type, or null. */
    public static IRepositoryNodeConfiguration getConfiguration(org.talend.core.model.repository.IRepositoryViewObject viewObj) {
        return getConfiguration(viewObj.getRepositoryObjectType());
    }
}
