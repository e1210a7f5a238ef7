// Stand-in for Graphiti (not served): moves a shape to a location, into the target container when it changes.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.services.Graphiti;

public class DefaultMoveShapeFeature extends AbstractFeature implements IMoveShapeFeature {

    public DefaultMoveShapeFeature(IFeatureProvider fp) {
        super(fp);
    }

    public boolean canMoveShape(IMoveShapeContext context) {
        return context.getShape() != null && context.getTargetContainer() != null;
    }

    /**
     * Unlike Graphiti, this stub runs no preMoveShape or postMoveShape hooks and moves no
     * connection bendpoints; it only reparents the shape and sets its location.
     */
    public void moveShape(IMoveShapeContext context) {
        ContainerShape target = context.getTargetContainer();
        if (target != context.getShape().getContainer()) {
            target.getChildren().add(context.getShape());
        }
        Graphiti.getGaService().setLocation(context.getShape().getGraphicsAlgorithm(), context.getX(), context.getY());
    }

    public boolean canExecute(IContext context) {
        return context instanceof IMoveShapeContext && canMoveShape((IMoveShapeContext) context);
    }

    public void execute(IContext context) {
        moveShape((IMoveShapeContext) context);
    }
}
