/*
 * Graphiti diagram type provider for the custom form editor. The constructor installs a
 * DiagFeatureProvider bound to this instance. The tool behavior providers are built on the first
 * request and reused after that.
 */
package org.talend.mdm.form.editor;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.graphiti.dt.AbstractDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;
import org.talend.mdm.form.editor.features.CustomLayoutToolBehaviorProvider;

/**
 * DiagramTypeProvider.
 */
public class DiagramTypeProvider extends AbstractDiagramTypeProvider {

    /**
     * Provider id.
     */
    public static final String DIAGRAM_PROVIDER_ID = "org.talend.mdm.form.editor.type.provider"; //$NON-NLS-1$

    /**
     * Null until the first call to getAvailableToolBehaviorProviders, which fills it.
     */
    private IToolBehaviorProvider[] toolBehaviorProviders;

    /**
     * Constructor.
     */
    public DiagramTypeProvider() {
        super();
        // The feature provider gets this instance, so its features can reach the diagram type
        // provider. It is set during construction, so getFeatureProvider returns it from the first
        // call on.
        IFeatureProvider fp = new DiagFeatureProvider(this);
        setFeatureProvider(fp);
    }

    /**
     * Method "resourcesSaved".
     * 
     * @param diagram the diagram
     * @param savedResources the saved resources
     */
    @Override
    public void resourcesSaved(Diagram diagram, Resource[] savedResources) {
        super.resourcesSaved(diagram, savedResources);
    }

    /**
     * Method "getAvailableToolBehaviorProviders".
     * 
     * @return array of IToolBehaviorProvider
     */
    @Override
    public IToolBehaviorProvider[] getAvailableToolBehaviorProviders() {
        // Only one CustomLayoutToolBehaviorProvider is created for each diagram type provider;
        // every later call returns the same one-element array.
        if (toolBehaviorProviders == null) {
            toolBehaviorProviders = new IToolBehaviorProvider[] { new CustomLayoutToolBehaviorProvider(this) };
        }
        return toolBehaviorProviders;
    }
}
