// Stand-in for Graphiti (not served): the provider of one diagram type: its features and tool behavior.
package org.eclipse.graphiti.dt;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.platform.IDiagramBehavior;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;

/**
 * Graphiti's interface also declares dispose and a settable current tool-behavior index, which
 * this stub leaves out.
 */
public interface IDiagramTypeProvider {

    void init(Diagram diagram, IDiagramBehavior diagramBehavior);

    Diagram getDiagram();

    IDiagramBehavior getDiagramBehavior();

    IFeatureProvider getFeatureProvider();

    IToolBehaviorProvider[] getAvailableToolBehaviorProviders();

    IToolBehaviorProvider getCurrentToolBehaviorProvider();

    void resourcesSaved(Diagram diagram, Resource[] savedResources);

    String getProviderId();

    void setProviderId(String providerId);
}
