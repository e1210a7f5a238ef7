package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import java.net.URL;

import org.apache.log4j.Logger;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * @generated
 */
public class ERmodelDiagramEditorPlugin extends AbstractUIPlugin {

    /** @generated */
    public static final String ID = "org.talend.mdm.datamodel.ereditor.diagram"; //$NON-NLS-1$

    /** @generated */
    public static final PreferencesHint DIAGRAM_PREFERENCES_HINT = new PreferencesHint(ID);

    private static final Logger LOG = Logger.getLogger(ERmodelDiagramEditorPlugin.class);

    /** @generated */
    private static ERmodelDiagramEditorPlugin instance;

    /** @generated */
    private ComposedAdapterFactory adapterFactory;

    /** @generated */
    private ERmodelDocumentProvider documentProvider;

    /** @generated */
    public ERmodelDiagramEditorPlugin() {
    }

    /** @generated */
    public void start(BundleContext context) throws Exception {
        super.start(context);
        instance = this;
        adapterFactory = createAdapterFactory();
    }

    /** @generated */
    public void stop(BundleContext context) throws Exception {
        adapterFactory.dispose();
        adapterFactory = null;
        instance = null;
        super.stop(context);
    }

    /** @generated */
    public static ERmodelDiagramEditorPlugin getInstance() {
        return instance;
    }

    /**
     * The item providers of resources and, reflectively, of the model (the model has no edit plug-in of its own).
     *
     * @generated NOT
     */
    protected ComposedAdapterFactory createAdapterFactory() {
        ComposedAdapterFactory factory = new ComposedAdapterFactory();
        factory.addAdapterFactory(new ResourceItemProviderAdapterFactory());
        factory.addAdapterFactory(new ReflectiveItemProviderAdapterFactory());
        return factory;
    }

    /** @generated */
    public ComposedAdapterFactory getItemProvidersAdapterFactory() {
        return adapterFactory;
    }

    /**
     * An image of a plug-in, by "/plugin.id/path/in/plugin": found among the plug-ins' files on the class path,
     * or null.
     *
     * @generated NOT
     */
    public static ImageDescriptor findImageDescriptor(String path) {
        String[] segments = path.startsWith("/") ? path.substring(1).split("/", 2) : new String[] { ID, path }; //$NON-NLS-1$ //$NON-NLS-2$
        if (segments.length < 2) {
            return null;
        }
        URL url = ERmodelDiagramEditorPlugin.class.getClassLoader().getResource(segments[1]);
        return url == null ? null : ImageDescriptor.createFromURL(url);
    }

    /** @generated */
    public ERmodelDocumentProvider getDocumentProvider() {
        if (documentProvider == null) {
            documentProvider = new ERmodelDocumentProvider();
        }
        return documentProvider;
    }

    /** @generated */
    public void logError(String error) {
        logError(error, null);
    }

    /** @generated NOT */
    public void logError(String error, Throwable throwable) {
        LOG.error(error, throwable);
    }
}
