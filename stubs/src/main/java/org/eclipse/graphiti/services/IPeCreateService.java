// Stand-in for Graphiti (not served): creates pictogram elements.
package org.eclipse.graphiti.services;

import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.Shape;

public interface IPeCreateService {

    Diagram createDiagram(String diagramTypeId, String diagramName, boolean snapToGrid);

    ContainerShape createContainerShape(ContainerShape parentContainerShape, boolean active);

    Shape createShape(ContainerShape parentContainerShape, boolean active);
}
