// Stand-in for Graphiti (not served): what is added and where.
package org.eclipse.graphiti.features.context;

public interface IAddContext extends ITargetContext, IAreaContext {

    Object getNewObject();
}
