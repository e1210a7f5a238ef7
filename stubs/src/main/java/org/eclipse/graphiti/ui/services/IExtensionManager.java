// Stand-in for Graphiti (not served): the diagram type providers and image providers that plug-ins declare.
package org.eclipse.graphiti.ui.services;

import java.util.List;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.platform.AbstractImageProvider;

public interface IExtensionManager {

    IDiagramTypeProvider createDiagramTypeProvider(Diagram diagram, String providerId);

    List<AbstractImageProvider> getImageProviders(String providerId);
}
