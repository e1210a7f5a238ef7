// Stand-in for Graphiti (not served): a shape inside a container shape.
package org.eclipse.graphiti.mm.pictograms;

public interface Shape extends PictogramElement {

    ContainerShape getContainer();

    void setContainer(ContainerShape value);
}
