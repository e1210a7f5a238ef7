// Stand-in for Graphiti (not served): creates and places graphics algorithms.
package org.eclipse.graphiti.services;

import org.eclipse.graphiti.datatypes.IDimension;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.util.IColorConstant;

/**
 * Declares only a few of Graphiti's IGaService methods.
 */
public interface IGaService {

    Rectangle createRectangle(GraphicsAlgorithmContainer container);

    Rectangle createInvisibleRectangle(GraphicsAlgorithmContainer container);

    Text createText(GraphicsAlgorithmContainer container, String value);

    Image createImage(GraphicsAlgorithmContainer container, String imageId);

    void setLocation(GraphicsAlgorithm ga, int x, int y);

    void setSize(GraphicsAlgorithm ga, int width, int height);

    void setLocationAndSize(GraphicsAlgorithm ga, int x, int y, int width, int height);

    IDimension calculateSize(GraphicsAlgorithm ga);

    Color manageColor(Diagram diagram, IColorConstant color);
}
