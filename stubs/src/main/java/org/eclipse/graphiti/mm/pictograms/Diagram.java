// Stand-in for Graphiti (not served): the root container shape of a diagram.
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.algorithms.styles.Color;

public interface Diagram extends ContainerShape {

    String getName();

    void setName(String value);

    String getDiagramTypeId();

    void setDiagramTypeId(String value);

    int getGridUnit();

    void setGridUnit(int value);

    EList<Color> getColors();
}
