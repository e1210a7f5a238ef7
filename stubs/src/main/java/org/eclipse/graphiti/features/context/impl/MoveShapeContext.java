// Stand-in for Graphiti (not served): a shape moved to a location, maybe into another container.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class MoveShapeContext extends AreaContext implements IMoveShapeContext {

    private final Shape shape;

    private ContainerShape sourceContainer;

    private ContainerShape targetContainer;

    public MoveShapeContext(Shape shape) {
        this.shape = shape;
        if (shape.getGraphicsAlgorithm() != null) {
            setLocation(shape.getGraphicsAlgorithm().getX(), shape.getGraphicsAlgorithm().getY());
        }
    }

    public Shape getShape() {
        return shape;
    }

    public PictogramElement getPictogramElement() {
        return shape;
    }

    public ContainerShape getSourceContainer() {
        return sourceContainer;
    }

    public void setSourceContainer(ContainerShape sourceContainer) {
        this.sourceContainer = sourceContainer;
    }

    public ContainerShape getTargetContainer() {
        return targetContainer;
    }

    public void setTargetContainer(ContainerShape targetContainer) {
        this.targetContainer = targetContainer;
    }
}
