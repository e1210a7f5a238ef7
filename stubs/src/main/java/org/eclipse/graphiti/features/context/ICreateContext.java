// Stand-in for Graphiti (not served): where a new object is created.
package org.eclipse.graphiti.features.context;

public interface ICreateContext extends ITargetContext, IAreaContext {
}
