// Stand-in for the community studio's list of server tree contributions, read from the extension registry.
package com.amalto.workbench.availablemodel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public final class AvailableModelUtil {

    public static final String AVAILABLE_MODEL_POINT = "org.talend.mdm.workbench.availableModels"; //$NON-NLS-1$

    private static final Log LOG = LogFactory.getLog(AvailableModelUtil.class);

    private static List<AbstractAvailableModel> models;

    private AvailableModelUtil() {
    }

    /**
     * One instance of each contributed model, in contribution order.
     */
    public static synchronized List<AbstractAvailableModel> getAvailableModels() {
        if (models == null) {
            models = new ArrayList<AbstractAvailableModel>();
            for (IConfigurationElement element : Platform.getExtensionRegistry()
                    .getConfigurationElementsFor(AVAILABLE_MODEL_POINT)) {
                try {
                    models.add((AbstractAvailableModel) element.createExecutableExtension("class")); //$NON-NLS-1$
                } catch (CoreException e) {
                    LOG.error(e.getMessage(), e);
                }
            }
        }
        return new ArrayList<AbstractAvailableModel>(models);
    }
}
