/*
 * Pre-startup step that removes chosen extensions from the Eclipse registry, but only when no UI
 * is running. execute collects the preference initializer elements contributed by the listed
 * bundle, plus the first debug status handler that matches a given plugin id and code.
 * removeExtension then deletes each element's declaring extension. Removal requires the registry's
 * private master token, which is read by reflection.
 */
package org.talend.mdm.repository.enterprise.ui.processor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telnevio.studio.application.contribution.IPreStartupContribution;
import org.eclipse.core.internal.registry.ExtensionRegistry;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.talend.mdm.repository.utils.UIUtil;

public class RemoveUIContributionBeforeStartup implements IPreStartupContribution {

    private static final Log log = LogFactory.getLog(RemoveUIContributionBeforeStartup.class);

    private static final String ELEMENT_INITIALIZER = "initializer"; //$NON-NLS-1$

    /**
     * Returns false when the UI is active, so the removals only happen in headless runs.
     */
    public boolean canExecute() {
        if (UIUtil.isWorkInUI()) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("restriction")
    public void execute() {
        List<IConfigurationElement> configElements = new ArrayList<IConfigurationElement>();
        IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
        IExtensionPoint extensions = extensionRegistry.getExtensionPoint(Platform.PI_RUNTIME, Platform.PT_PREFERENCES);
        IConfigurationElement[] configurationElements = extensions.getConfigurationElements();
        String[] contributorNames = { "org.telnevio.studio.preferences" }; //$NON-NLS-1$
        // The names are copied into a list so that contains can test each element's contributor.
        List<String> ConstantscontributorNames = new ArrayList<String>(Arrays.asList(contributorNames));
        for (int j = 0; j < configurationElements.length; j++) {
            if (ELEMENT_INITIALIZER.equals(configurationElements[j].getName())
                    && ConstantscontributorNames.contains(configurationElements[j].getContributor().getName())) {
                configElements.add(configurationElements[j]);
            }
        }
        // add statusHandlers
        IExtensionPoint statusHandlerExtensionPoint = extensionRegistry.getExtensionPoint(
                "org.eclipse.debug.core", "statusHandlers"); //$NON-NLS-1$ //$NON-NLS-2$
        IConfigurationElement[] statusHandlers = statusHandlerExtensionPoint.getConfigurationElements();
        for (IConfigurationElement config : statusHandlers) {
            String id = config.getAttribute("plugin"); //$NON-NLS-1$
            String code = config.getAttribute("code"); //$NON-NLS-1$
            if (id.equals("org.eclipse.debug.ui") && code.equals("200")) { //$NON-NLS-1$ //$NON-NLS-2$
                configElements.add(config);
                // Only the first matching status handler is collected.
                break;
            }
        }
        // When nothing matched, the reflective removal is skipped entirely.
        if (!configElements.isEmpty()) {
            removeExtension(extensionRegistry, configElements);
        }

    }

    private void removeExtension(IExtensionRegistry extensionRegistry, List<IConfigurationElement> configElements) {

        try {
            // Depends on the internal ExtensionRegistry class having a field with this name. Any
            // failure, whether reading the token or removing an extension, is logged and ends the
            // loop, and extensions removed earlier stay removed.
            Field privateStringField = ExtensionRegistry.class.getDeclaredField("masterToken"); //$NON-NLS-1$
            privateStringField.setAccessible(true);
            // The token is read from the same registry instance that then performs the removals.
            // If that registry is not an ExtensionRegistry, get throws and the catch below logs
            // it.
            Object masterToken = privateStringField.get(extensionRegistry);
            for (IConfigurationElement configElement : configElements) {
                extensionRegistry.removeExtension(configElement.getDeclaringExtension(), masterToken);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

}
