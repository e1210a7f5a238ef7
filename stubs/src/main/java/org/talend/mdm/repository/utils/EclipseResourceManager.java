// Stand-in for the community MDM repository's image cache: images are read from the plug-in's files on the class path.
package org.talend.mdm.repository.utils;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;

public final class EclipseResourceManager {

    private EclipseResourceManager() {
    }

    /** The image at path in the plug-in; the missing-image descriptor when the plug-in ships no such file. */
    public static ImageDescriptor getImageDescriptor(String pluginId, String path) {
        URL url = EclipseResourceManager.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path); //$NON-NLS-1$
        return url == null ? ImageDescriptor.getMissingImageDescriptor() : ImageDescriptor.createFromURL(url);
    }
}
