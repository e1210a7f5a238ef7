// Stand-in for the OSGi framework's bundles: a plain bundle per plug-in root, so that activators find their own files.
package org.talend.core.host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Manifest;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public final class HostBundles {

    private static final Map<String, Optional<Bundle>> BUNDLES = new ConcurrentHashMap<>();

    private HostBundles() {
    }

    static Manifest readManifest(URL root) {
        try (InputStream in = new URL(root, "META-INF/MANIFEST.MF").openStream()) { //$NON-NLS-1$
            return new Manifest(in);
        } catch (IOException e) {
            return new Manifest();
        }
    }

    static String symbolicName(Manifest manifest) {
        String name = manifest.getMainAttributes().getValue("Bundle-SymbolicName"); //$NON-NLS-1$
        return name == null ? null : name.split(";")[0].trim(); //$NON-NLS-1$
    }

    /**
     * The bundle of a plug-in root whose manifest names one (the same bundle for each call), or null.
     */
    static Bundle bundle(URL root) {
        return BUNDLES.computeIfAbsent(root.toString(), key -> {
            String symbolicName = symbolicName(readManifest(root));
            return Optional.ofNullable(symbolicName == null ? null : bundle(symbolicName, root));
        }).orElse(null);
    }

    /**
     * A bundle whose entries are the files under the plug-in's root.
     */
    public static Bundle bundle(String symbolicName, URL root) {
        Hashtable<String, String> headers = new Hashtable<>();
        for (Map.Entry<Object, Object> entry : readManifest(root).getMainAttributes().entrySet()) {
            headers.put(entry.getKey().toString(), entry.getValue().toString());
        }
        Bundle[] self = new Bundle[1];
        self[0] = (Bundle) Proxy.newProxyInstance(HostBundles.class.getClassLoader(), new Class<?>[] { Bundle.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getSymbolicName": //$NON-NLS-1$
                        return symbolicName;
                    case "getEntry": //$NON-NLS-1$
                    case "getResource": //$NON-NLS-1$
                        return entry(root, (String) args[0]);
                    case "getHeaders": //$NON-NLS-1$
                        return headers;
                    case "getState": //$NON-NLS-1$
                        return Bundle.ACTIVE;
                    case "getBundleContext": //$NON-NLS-1$
                        return context(self[0]);
                    case "loadClass": //$NON-NLS-1$
                        // Classes load through Class.forName from this class's loader, not a
                        // per-bundle class loader as in an OSGi framework.
                        return Class.forName((String) args[0]);
                    case "hashCode": //$NON-NLS-1$
                        return symbolicName.hashCode();
                    case "equals": //$NON-NLS-1$
                        return proxy == args[0];
                    case "toString": //$NON-NLS-1$
                        return symbolicName;
                    default:
                        // Other Bundle methods answer null, so those with primitive results, such
                        // as getBundleId, throw NullPointerException instead of answering as a
                        // framework bundle does.
                        return null;
                    }
                });
        return self[0];
    }

    public static BundleContext context(String symbolicName, URL root) {
        Bundle bundle = bundle(root);
        return context(bundle != null && symbolicName.equals(bundle.getSymbolicName()) ? bundle : bundle(symbolicName, root));
    }

    private static BundleContext context(Bundle bundle) {
        return (BundleContext) Proxy.newProxyInstance(HostBundles.class.getClassLoader(),
                new Class<?>[] { BundleContext.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getBundle": //$NON-NLS-1$
                        return bundle;
                    case "hashCode": //$NON-NLS-1$
                        return System.identityHashCode(proxy);
                    case "equals": //$NON-NLS-1$
                        return proxy == args[0];
                    case "toString": //$NON-NLS-1$
                        return "context of " + bundle; //$NON-NLS-1$
                    default:
                        // Every other context call, service lookup and registration included,
                        // answers null, where an OSGi context serves them.
                        return null;
                    }
                });
    }

    private static URL entry(URL root, String path) throws MalformedURLException {
        URL url = new URL(root, path.startsWith("/") ? path.substring(1) : path); //$NON-NLS-1$
        try (InputStream in = url.openStream()) {
            return url;
        } catch (IOException e) {
            return null;
        }
    }
}
