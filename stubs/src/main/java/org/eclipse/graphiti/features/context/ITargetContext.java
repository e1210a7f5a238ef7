// Stand-in for Graphiti (not served): a context with a target container.
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.ContainerShape;

public interface ITargetContext extends IContext {

    ContainerShape getTargetContainer();
}
