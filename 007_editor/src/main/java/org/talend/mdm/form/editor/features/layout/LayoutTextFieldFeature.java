/*
 * Lays out a text-field shape, and only TextField business objects are accepted. It enforces a
 * minimum size of 50 by 20 and keeps the inner rectangle at the container's full height, filling
 * its right three quarters. When that width changes it also resizes the child shapes, such as
 * labels, to fit their text.
 */
package org.talend.mdm.form.editor.features.layout;

import org.eclipse.graphiti.datatypes.IDimension;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.impl.AbstractLayoutFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.talend.mdm.form.model.components.TextField;

public class LayoutTextFieldFeature extends AbstractLayoutFeature {

    private static final int MIN_HEIGHT = 20;

    private static final int MIN_WIDTH = 50;

    public LayoutTextFieldFeature(IFeatureProvider fp) {
        super(fp);
    }

    public boolean canLayout(ILayoutContext context) {
        PictogramElement pe = context.getPictogramElement();
        Object bo = getBusinessObjectForPictogramElement(pe);
        return bo instanceof TextField;

    }

    public boolean layout(ILayoutContext context) {
        boolean anythingChanged = false;
        ContainerShape containerShape = (ContainerShape) context.getPictogramElement();
        GraphicsAlgorithm containerGa = containerShape.getGraphicsAlgorithm();
        // Assumes the container's algorithm has at least one child algorithm, and uses the first
        // one as the input rectangle.
        GraphicsAlgorithm rectangle = containerGa.getGraphicsAlgorithmChildren().get(0);

        // height of container must be minimum MIN_HEIGHT
        if (containerGa.getHeight() < MIN_HEIGHT) {
            containerGa.setHeight(MIN_HEIGHT);
            anythingChanged = true;
        }

        // we resize the rectangle according to the size of the container:
        // we set the rectangle to take the entire height of the container
        if (rectangle.getHeight() != containerGa.getHeight()) {
            rectangle.setHeight(containerGa.getHeight());
            anythingChanged = true;
        }

        // minimum width
        if (containerGa.getWidth() < MIN_WIDTH) {
            containerGa.setWidth(MIN_WIDTH);
            anythingChanged = true;
        }
        // For example, a container 200 wide gives a rectangle 150 wide placed at x = 50.
        int rectangleWidth = (containerGa.getWidth() * 3) / 4;
        // The child shapes are only resized when the rectangle width changes; otherwise only the
        // size fixes above are reported.
        if (rectangle.getWidth() != rectangleWidth) {
            rectangle.setWidth(rectangleWidth);
            rectangle.setX(containerGa.getWidth() / 4);
            // we also change the label width
            for (Shape shape : containerShape.getChildren()) {
                if (shape.getGraphicsAlgorithm() instanceof GraphicsAlgorithm) {
                    GraphicsAlgorithm text = shape.getGraphicsAlgorithm();
                    IGaService gaService = Graphiti.getGaService();
                    IDimension size = gaService.calculateSize(text);
                    // Each child is at least a quarter of the rectangle width, using integer
                    // division, or its computed text width if that is larger. For example, a
                    // rectangle 150 wide gives 37, and text needing 60 gets 60. x = 2 keeps it in
                    // the left quarter.
                    text.setWidth(Math.max(rectangleWidth / 4, size.getWidth()));
                    text.setX(2);
                }
            }
            anythingChanged = true;
            return anythingChanged;

        } else {
            return anythingChanged;

        }
    }
}
