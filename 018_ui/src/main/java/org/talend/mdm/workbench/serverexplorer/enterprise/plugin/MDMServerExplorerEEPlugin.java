/*
 * Keeps the running activator in a static field set on start and cleared on stop, and owns one map
 * from server name to console that callers read and change directly.
 */
package org.talend.mdm.workbench.serverexplorer.enterprise.plugin;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.talend.mdm.workbench.serverexplorer.console.MDMServerMessageConsole;

/**
 * Activator of the enterprise server explorer plug-in; keeps the match log console of each server by server name.
 */
public class MDMServerExplorerEEPlugin extends AbstractUIPlugin {

    public static final String PLUGIN_ID = "org.talend.mdm.workbench.serverexplorer.enterprise"; //$NON-NLS-1$

    private static MDMServerExplorerEEPlugin plugin;

    /**
     * Handed out as is by getServerMatchToConsole, so entries added by callers persist for the
     * life of this activator instance.
     */
    private final Map<String, MDMServerMessageConsole> serverMatchToConsole = new HashMap<String, MDMServerMessageConsole>();

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Cleared before the superclass stops, so getDefault returns null from here on.
        plugin = null;
        super.stop(context);
    }

    public static MDMServerExplorerEEPlugin getDefault() {
        return plugin;
    }

    public Map<String, MDMServerMessageConsole> getServerMatchToConsole() {
        return serverMatchToConsole;
    }
}
