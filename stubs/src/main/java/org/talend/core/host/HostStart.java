// Stand-in for the studio's start (the host program that loads these plug-ins): it joins the project's
// plug-ins the way the platform does, through the extension registry, activators, login tasks and early start-up.
package org.talend.core.host;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.spi.RegistryStrategy;
import org.eclipse.ui.IStartup;
import org.osgi.framework.BundleActivator;
import org.talend.login.ILoginTask;

/**
 * Builds the Equinox extension registry in its non-OSGi mode from every project {@code plugin.xml} on the class
 * path, makes it the default registry, creates each plug-in's activator and runs the login tasks and the early
 * start-up contributions.
 */
public final class HostStart {

    public static final String LOGIN_TASK_POINT = "org.talend.core.repository.login.task"; //$NON-NLS-1$

    public static final String STARTUP_POINT = "org.eclipse.ui.startup"; //$NON-NLS-1$

    private static final Object MASTER_TOKEN = new Object();

    private static IExtensionRegistry registry;

    private static final Map<String, Object> ACTIVATORS = new LinkedHashMap<>();

    private HostStart() {
    }

    public static void main(String[] args) throws Exception {
        IExtensionRegistry reg = start();
        for (String line : describeContributions(reg)) {
            System.out.println(line);
        }
    }

    /**
     * Starts the host once; later calls return the same registry.
     */
    public static synchronized IExtensionRegistry start() throws Exception {
        if (registry != null) {
            return registry;
        }
        IExtensionRegistry reg = RegistryFactory.createRegistry(new RegistryStrategy(null, null), MASTER_TOKEN, null);
        Map<String, URL> activatorRoots = new LinkedHashMap<>();
        Map<String, String> activatorNames = new LinkedHashMap<>();
        ClassLoader loader = HostStart.class.getClassLoader();
        for (URL pluginXml : Collections.list(loader.getResources("plugin.xml"))) { //$NON-NLS-1$
            String text = pluginXml.toString();
            if (isLibrary(text)) {
                continue;
            }
            URL root = new URL(text.substring(0, text.length() - "plugin.xml".length())); //$NON-NLS-1$
            Manifest manifest = HostBundles.readManifest(root);
            String symbolicName = HostBundles.symbolicName(manifest);
            if (symbolicName == null) {
                continue;
            }
            try (InputStream in = pluginXml.openStream()) {
                reg.addContribution(in, ContributorFactorySimple.createContributor(symbolicName), false, text, null,
                        MASTER_TOKEN);
            }
            String activator = manifest.getMainAttributes().getValue("Bundle-Activator"); //$NON-NLS-1$
            if (activator != null) {
                activatorNames.put(symbolicName, activator.trim());
                activatorRoots.put(symbolicName, root);
            }
        }
        for (URL index : Collections.list(loader.getResources("host-plugins/index"))) { //$NON-NLS-1$
            // the host's own plug-ins (workflow studio) that contribute to the host's points
            try (InputStream list = index.openStream()) {
                for (String name : new String(list.readAllBytes(), "UTF-8").trim().split("\\s+")) { //$NON-NLS-1$ //$NON-NLS-2$
                    try (InputStream in = new URL(index, name + "/plugin.xml").openStream()) { //$NON-NLS-1$
                        reg.addContribution(in, ContributorFactorySimple.createContributor(name), false, name, null, MASTER_TOKEN);
                    }
                }
            }
        }
        RegistryFactory.setDefaultRegistryProvider(() -> reg);
        HostPreferences.install();
        HostUiPreferences.install();
        registry = reg;
        HostEmfPackages.register(reg);
        for (Map.Entry<String, String> entry : activatorNames.entrySet()) {
            Object activator = Class.forName(entry.getValue()).getDeclaredConstructor().newInstance();
            if (activator instanceof BundleActivator) {
                ((BundleActivator) activator).start(HostBundles.context(entry.getKey(), activatorRoots.get(entry.getKey())));
            }
            ACTIVATORS.put(entry.getKey(), activator);
        }
        for (IConfigurationElement element : reg.getConfigurationElementsFor(LOGIN_TASK_POINT)) {
            ILoginTask task = (ILoginTask) element.createExecutableExtension("class"); //$NON-NLS-1$
            task.run(new NullProgressMonitor());
        }
        for (IConfigurationElement element : reg.getConfigurationElementsFor(STARTUP_POINT)) {
            // as the platform does, a failing early start-up is logged and the others go on
            SafeRunner.run(() -> ((IStartup) element.createExecutableExtension("class")).earlyStartup()); //$NON-NLS-1$
        }
        HostWorkbench.layoutPerspectives(reg);
        return reg;
    }

    /**
     * The activator that the start created for a plug-in, or null.
     */
    public static Object getActivator(String symbolicName) {
        return ACTIVATORS.get(symbolicName);
    }

    /**
     * One line per joined contribution: extension point, then the class it names.
     */
    public static List<String> describeContributions(IExtensionRegistry reg) {
        List<String> lines = new ArrayList<>();
        for (IExtensionPoint point : reg.getExtensionPoints()) {
            for (IExtension extension : point.getExtensions()) {
                for (IConfigurationElement element : extension.getConfigurationElements()) {
                    describe(point.getUniqueIdentifier(), element, lines);
                }
            }
        }
        return lines;
    }

    private static void describe(String pointId, IConfigurationElement element, List<String> lines) {
        String className = element.getAttribute("class"); //$NON-NLS-1$
        if (className != null) {
            lines.add(pointId + " -> " + className); //$NON-NLS-1$
        }
        for (IConfigurationElement child : element.getChildren()) {
            describe(pointId, child, lines);
        }
    }

    private static boolean isLibrary(String url) {
        String repository = System.getProperty("maven.repo.local", //$NON-NLS-1$
                System.getProperty("user.home") + File.separator + ".m2" + File.separator + "repository"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        return url.startsWith("jar:") && url.contains(new File(repository).toURI().getPath()); //$NON-NLS-1$
    }
}
