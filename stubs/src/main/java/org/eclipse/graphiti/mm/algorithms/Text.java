// Stand-in for Graphiti (not served): a text.
package org.eclipse.graphiti.mm.algorithms;

import org.eclipse.graphiti.mm.algorithms.styles.Orientation;

public interface Text extends GraphicsAlgorithm {

    String getValue();

    void setValue(String value);

    Orientation getHorizontalAlignment();

    void setHorizontalAlignment(Orientation value);

    Orientation getVerticalAlignment();

    void setVerticalAlignment(Orientation value);
}
