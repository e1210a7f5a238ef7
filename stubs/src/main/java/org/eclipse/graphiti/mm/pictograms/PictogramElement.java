// Stand-in for Graphiti (not served): a diagram element: its graphics and its link to business objects.
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;

public interface PictogramElement extends GraphicsAlgorithmContainer {

    GraphicsAlgorithm getGraphicsAlgorithm();

    void setGraphicsAlgorithm(GraphicsAlgorithm value);

    PictogramLink getLink();

    void setLink(PictogramLink value);

    boolean isVisible();

    void setVisible(boolean value);

    boolean isActive();

    void setActive(boolean value);
}
