// Stand-in for the studio's image cache: the host's art is not shipped, so each path gives a blank 16x16 image.
package com.amalto.workbench.image;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public final class ImageCache {

    private static final Map<String, Image> IMAGES = new HashMap<String, Image>();

    private ImageCache() {
    }

    public static ImageDescriptor getImage(String path) {
        ImageData blank = new ImageData(16, 16, 1, new PaletteData(new RGB[] { new RGB(255, 255, 255), new RGB(0, 0, 0) }));
        blank.transparentPixel = 0;
        return ImageDescriptor.createFromImageDataProvider(zoom -> blank);
    }

    /**
     * One image per path, made on the current display and kept.
     */
    public static synchronized Image getCreatedImage(String path) {
        Image image = IMAGES.get(path);
        if (image == null || image.isDisposed()) {
            image = getImage(path).createImage(Display.getDefault());
            IMAGES.put(path, image);
        }
        return image;
    }
}
