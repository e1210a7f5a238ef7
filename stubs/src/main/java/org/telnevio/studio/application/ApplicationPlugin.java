// Stand-in for the workflow studio's application plug-in: its bundle holds studio.properties.
package org.telnevio.studio.application;

import org.osgi.framework.Bundle;
import org.talend.core.host.HostBundles;

/**
 * Singleton holding a bundle built from the bundle/ resource folder.
 */
public class ApplicationPlugin {

    public static final String PLUGIN_ID = "org.telnevio.studio.application";

    private static final ApplicationPlugin INSTANCE = new ApplicationPlugin();

    private final Bundle bundle = HostBundles.bundle(PLUGIN_ID, ApplicationPlugin.class.getResource("bundle/"));

    public static ApplicationPlugin getDefault() {
        return INSTANCE;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
