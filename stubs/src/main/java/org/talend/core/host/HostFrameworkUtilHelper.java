// Stand-in for the OSGi framework's answer to FrameworkUtil.getBundle(Class): through OSGi connect's helper, a class
// belongs to the plain bundle of its own root (jar or classes folder) where that root's manifest names a bundle.
package org.talend.core.host;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.util.Optional;

import org.osgi.framework.Bundle;
import org.osgi.framework.connect.FrameworkUtilHelper;

public class HostFrameworkUtilHelper implements FrameworkUtilHelper {

    @Override
    public Optional<Bundle> getBundle(Class<?> classFromBundle) {
        CodeSource source = classFromBundle.getProtectionDomain().getCodeSource();
        if (source == null || source.getLocation() == null) {
            return Optional.empty();
        }
        try {
            String location = source.getLocation().toString();
            URL root = new URL(location.endsWith("/") ? location : "jar:" + location + "!/"); //$NON-NLS-1$ //$NON-NLS-2$
            return Optional.ofNullable(HostBundles.bundle(root));
        } catch (MalformedURLException e) {
            return Optional.empty();
        }
    }
}
