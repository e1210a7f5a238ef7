// Stand-in for Graphiti (not served): a width and a height.
package org.eclipse.graphiti.datatypes;

public interface IDimension {

    int getWidth();

    int getHeight();
}
