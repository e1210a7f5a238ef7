/*
 * Holds the running plug-in instance and its OSGi bundle: start records both, and stop clears only
 * the static instance, so getDefault answers null before start and after stop while getBundle
 * still answers the last bundle.
 */
package org.talend.mdm.studio.process.model;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator; its bundle gives the templates the process service copies.
 */
public class Activator implements BundleActivator {

    public static final String PLUGIN_ID = "org.talend.mdm.studio.process.model"; //$NON-NLS-1$

    private static Activator plugin;

    private Bundle bundle;

    public void start(BundleContext context) throws Exception {
        bundle = context.getBundle();
        plugin = this;
    }

    public void stop(BundleContext context) throws Exception {
        plugin = null;
    }

    public static Activator getDefault() {
        return plugin;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
