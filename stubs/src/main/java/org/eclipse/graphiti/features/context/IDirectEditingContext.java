// Stand-in for Graphiti (not served): the element and graphics edited in place.
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;

public interface IDirectEditingContext extends IPictogramElementContext {

    GraphicsAlgorithm getGraphicsAlgorithm();
}
