// Stand-in for Graphiti (not served): the element and graphics edited in place.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IDirectEditingContext;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class DirectEditingContext extends PictogramElementContext implements IDirectEditingContext {

    private final GraphicsAlgorithm graphicsAlgorithm;

    public DirectEditingContext(PictogramElement pictogramElement, GraphicsAlgorithm graphicsAlgorithm) {
        super(pictogramElement);
        this.graphicsAlgorithm = graphicsAlgorithm;
    }

    public GraphicsAlgorithm getGraphicsAlgorithm() {
        return graphicsAlgorithm;
    }
}
