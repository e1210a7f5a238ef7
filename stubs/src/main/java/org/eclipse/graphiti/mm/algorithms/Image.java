// Stand-in for Graphiti (not served): an image given by its image id.
package org.eclipse.graphiti.mm.algorithms;

public interface Image extends GraphicsAlgorithm {

    String getId();

    void setId(String value);
}
