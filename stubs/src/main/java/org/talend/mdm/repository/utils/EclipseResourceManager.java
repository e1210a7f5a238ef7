// Stand-in for the community MDM repository's image cache: images are read from the plug-in's files on the class path.
package org.talend.mdm.repository.utils;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;

public final class EclipseResourceManager {

    private EclipseResourceManager() {
    }

    private static final java.util.Map<org.eclipse.swt.graphics.RGB, org.eclipse.swt.graphics.Color> COLORS = new java.util.HashMap<>();

    /** One color per RGB value, made on the default display and kept. */
    public static synchronized org.eclipse.swt.graphics.Color getColor(int r, int g, int b) {
        org.eclipse.swt.graphics.RGB rgb = new org.eclipse.swt.graphics.RGB(r, g, b);
        org.eclipse.swt.graphics.Color color = COLORS.get(rgb);
        if (color == null || color.isDisposed()) {
            color = new org.eclipse.swt.graphics.Color(org.eclipse.swt.widgets.Display.getDefault(), rgb);
            COLORS.put(rgb, color);
        }
        return color;
    }

    /** The image at path in the plug-in; the missing-image descriptor when the plug-in ships no such file. */
    public static ImageDescriptor getImageDescriptor(String pluginId, String path) {
        URL url = EclipseResourceManager.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path); //$NON-NLS-1$
        return url == null ? ImageDescriptor.getMissingImageDescriptor() : ImageDescriptor.createFromURL(url);
    }

    private static final java.util.Map<String, org.eclipse.swt.graphics.Image> IMAGES = new java.util.HashMap<>();

    /** One image per plug-in path, made on the default display from {@link #getImageDescriptor} and kept. */
    public static synchronized org.eclipse.swt.graphics.Image getImage(String pluginId, String path) {
        String key = pluginId + '/' + path;
        org.eclipse.swt.graphics.Image image = IMAGES.get(key);
        if (image == null || image.isDisposed()) {
            image = getImageDescriptor(pluginId, path).createImage(org.eclipse.swt.widgets.Display.getDefault());
            IMAGES.put(key, image);
        }
        return image;
    }
}
