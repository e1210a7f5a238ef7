// Stand-in for Graphiti (not served): lays out a pictogram element.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.ILayoutContext;

public interface ILayoutFeature extends IFeature {

    boolean canLayout(ILayoutContext context);

    boolean layout(ILayoutContext context);
}
