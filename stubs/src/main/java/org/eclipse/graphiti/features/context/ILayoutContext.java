// Stand-in for Graphiti (not served): the element to lay out.
package org.eclipse.graphiti.features.context;

public interface ILayoutContext extends IPictogramElementContext {
}
