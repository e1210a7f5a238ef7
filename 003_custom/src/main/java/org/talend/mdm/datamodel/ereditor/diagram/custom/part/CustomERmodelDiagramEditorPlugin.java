package org.talend.mdm.datamodel.ereditor.diagram.custom.part;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the ER diagram customisations; hands out the plug-in's images.
 */
public class CustomERmodelDiagramEditorPlugin extends AbstractUIPlugin {

    public static final String ID = "org.talend.mdm.datamodel.ereditor.diagram.custom"; //$NON-NLS-1$

    private static CustomERmodelDiagramEditorPlugin instance;

    public CustomERmodelDiagramEditorPlugin() {
    }

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        instance = this;
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        instance = null;
        super.stop(context);
    }

    public static CustomERmodelDiagramEditorPlugin getDefault() {
        return instance;
    }

    /**
     * The descriptor of an image of this plug-in by its path in the plug-in ("/icons/x.gif"); null when the plug-in
     * has no such file.
     */
    public static ImageDescriptor getBundledImageDescriptor(String path) {
        URL url = instance != null && instance.getBundle() != null ? instance.getBundle().getEntry(path) : null;
        if (url == null) {
            url = CustomERmodelDiagramEditorPlugin.class.getResource(path.startsWith("/") ? path : "/" + path); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return url == null ? null : ImageDescriptor.createFromURL(url);
    }

    /**
     * The image of the path, made once and kept in the plug-in's image registry.
     */
    public Image getBundledImage(String path) {
        ImageRegistry registry = getImageRegistry();
        Image image = registry.get(path);
        if (image == null) {
            ImageDescriptor descriptor = getBundledImageDescriptor(path);
            if (descriptor == null) {
                return null;
            }
            registry.put(path, descriptor);
            image = registry.get(path);
        }
        return image;
    }
}
