// Stand-in for Graphiti (not served): the element to delete with its business objects.
package org.eclipse.graphiti.features.context;

public interface IDeleteContext extends IPictogramElementContext {

    IMultiDeleteInfo getMultiDeleteInfo();
}
