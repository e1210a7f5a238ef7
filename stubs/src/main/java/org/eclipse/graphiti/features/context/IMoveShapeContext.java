// Stand-in for Graphiti (not served): a shape moved to a location, maybe into another container.
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;

public interface IMoveShapeContext extends ITargetContext, IPictogramElementContext {

    Shape getShape();

    ContainerShape getSourceContainer();

    int getX();

    int getY();
}
