// Stand-in for the MDM studio's workbench plug-in: the images it serves from its own files.
package com.amalto.workbench;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;

public final class MDMWorbenchPlugin {

    private MDMWorbenchPlugin() {
    }

    /**
     * The image at a path of the plug-in, or the missing-image descriptor when the file is not there.
     */
    public static ImageDescriptor getImageDescriptor(String path) {
        URL url = MDMWorbenchPlugin.class.getResource(path);
        return url == null ? ImageDescriptor.getMissingImageDescriptor() : ImageDescriptor.createFromURL(url);
    }
}
