// Stand-in for Graphiti (not served): base of the diagram type providers.
package org.eclipse.graphiti.dt;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.platform.IDiagramBehavior;
import org.eclipse.graphiti.tb.DefaultToolBehaviorProvider;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;

public abstract class AbstractDiagramTypeProvider implements IDiagramTypeProvider {

    private IFeatureProvider featureProvider;

    private Diagram diagram;

    private IDiagramBehavior diagramBehavior;

    private String providerId;

    private IToolBehaviorProvider[] defaultToolBehaviorProviders;

    public AbstractDiagramTypeProvider() {
    }

    protected void setFeatureProvider(IFeatureProvider featureProvider) {
        this.featureProvider = featureProvider;
    }

    public IFeatureProvider getFeatureProvider() {
        return featureProvider;
    }

    public void init(Diagram diagram, IDiagramBehavior diagramBehavior) {
        this.diagram = diagram;
        this.diagramBehavior = diagramBehavior;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public IDiagramBehavior getDiagramBehavior() {
        return diagramBehavior;
    }

    public IToolBehaviorProvider[] getAvailableToolBehaviorProviders() {
        if (defaultToolBehaviorProviders == null) {
            defaultToolBehaviorProviders = new IToolBehaviorProvider[] { new DefaultToolBehaviorProvider(this) };
        }
        return defaultToolBehaviorProviders;
    }

    public IToolBehaviorProvider getCurrentToolBehaviorProvider() {
        // Always gives the first provider in this stub, whereas Graphiti picks the provider by a
        // current tool-behavior index that can be set.
        return getAvailableToolBehaviorProviders()[0];
    }

    public void resourcesSaved(Diagram diagram, Resource[] savedResources) {
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }
}
