// Stand-in for Graphiti (not served): the geometry and look of a pictogram element.
package org.eclipse.graphiti.mm.algorithms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface GraphicsAlgorithm extends GraphicsAlgorithmContainer {

    int getX();

    void setX(int value);

    int getY();

    void setY(int value);

    int getWidth();

    void setWidth(int value);

    int getHeight();

    void setHeight(int value);

    Integer getLineWidth();

    void setLineWidth(Integer value);

    Boolean getFilled();

    void setFilled(Boolean value);

    Boolean getLineVisible();

    void setLineVisible(Boolean value);

    Color getForeground();

    void setForeground(Color value);

    Color getBackground();

    void setBackground(Color value);

    EList<GraphicsAlgorithm> getGraphicsAlgorithmChildren();

    GraphicsAlgorithm getParentGraphicsAlgorithm();

    PictogramElement getPictogramElement();
}
