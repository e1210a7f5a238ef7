// Stand-in for Graphiti (not served): the element to remove from the diagram.
package org.eclipse.graphiti.features.context;

public interface IRemoveContext extends IPictogramElementContext {
}
