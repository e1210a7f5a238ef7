// Stand-in for Graphiti (not served): an operation on the diagram.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IContext;

public interface IFeature {

    IFeatureProvider getFeatureProvider();

    String getName();

    String getDescription();

    boolean canExecute(IContext context);

    void execute(IContext context);
}
