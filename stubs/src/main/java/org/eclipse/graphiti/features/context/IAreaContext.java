// Stand-in for Graphiti (not served): a context with a location and a size.
package org.eclipse.graphiti.features.context;

public interface IAreaContext extends IContext {

    int getX();

    int getY();

    int getWidth();

    int getHeight();
}
