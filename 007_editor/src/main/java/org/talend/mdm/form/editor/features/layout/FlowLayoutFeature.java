/*
 * Stacks a container's child shapes top to bottom, one per row, in the order of their elements in
 * the model, and sizes the container and its inner rectangle. layout first enforces a minimum
 * container size and then reorders the shapes with reOrderTheChildren. It then places each shape
 * below the previous one with 5-pixel insets and stretches the rectangle to fit the stack.
 */
package org.talend.mdm.form.editor.features.layout;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.datatypes.IDimension;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.impl.AbstractLayoutFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.talend.mdm.form.model.mdmform.LayoutElement;
import org.talend.mdm.form.model.mdmform.Panel;

public class FlowLayoutFeature extends AbstractLayoutFeature {

    private static final int MIN_HEIGHT = 20;

    private static final int MIN_WIDTH = 50;

    public final static int Insets_HEIGHT = 5;

    public final static int Insets_WEIGHT = 5;

    public FlowLayoutFeature(IFeatureProvider fp) {
        super(fp);
    }

    public boolean canLayout(ILayoutContext context) {
        return true;
    }

    public boolean layout(ILayoutContext context) {
        boolean anythingChanged = false;
        ContainerShape containerShape = (ContainerShape) context.getPictogramElement();
        GraphicsAlgorithm containerGa = containerShape.getGraphicsAlgorithm();
        // When the container's algorithm has child algorithms, the first one is the rectangle that
        // gets resized; otherwise the container's own algorithm is used.
        GraphicsAlgorithm rectangle = containerGa;
        if (containerGa.getGraphicsAlgorithmChildren().size() > 0) {
            rectangle = containerGa.getGraphicsAlgorithmChildren().get(0);
        }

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
        int containerwidth = containerGa.getWidth();
        int containerHeight = containerGa.getHeight();
        // Used at the end as the minimum rectangle height for containers that are not top-level
        // panels.
        int maxHeight = containerHeight - Insets_HEIGHT;

        int x = Insets_WEIGHT;
        int y = Insets_HEIGHT;
        reOrderTheChildren(containerShape);
        // Every shape goes at x = 5, and y grows by the shape's height plus 5. For example, two
        // shapes 20 high are placed at y = 5 and y = 30, which leaves y = 55.
        for (int i = 0; i < containerShape.getChildren().size(); i++) {
            // we assume that only one element per row is allowed

            Shape shape = containerShape.getChildren().get(i);

            GraphicsAlgorithm graphicsAlgorithm = shape.getGraphicsAlgorithm();
            IGaService gaService = Graphiti.getGaService();
            IDimension childsize = gaService.calculateSize(graphicsAlgorithm);

            // set location
            gaService.setLocation(graphicsAlgorithm, x, y);

            y = y + childsize.getHeight() + Insets_HEIGHT;
            // A change is reported whenever there is at least one child, even if no location
            // actually moved.
            anythingChanged = true;
        }
        LayoutElement component = (LayoutElement) getBusinessObjectForPictogramElement(containerShape);

        // A top-level panel (column) is kept at least 450 high. Other containers are kept at least
        // the container height minus 5 high. For example, a 20-high container with y = 55 gets a
        // height of 55.
        if (component instanceof Panel && component.getParent() == null) {
            rectangle.setHeight(Math.max(y, 450));
        } else {
            rectangle.setHeight(Math.max(y, maxHeight));
        }
        return anythingChanged;
    }

    /**
     * Reorders the shapes to match the model order. It copies the child list of the first shape's
     * parent element and keeps only the elements that have a shape here, so the model order is
     * preserved. Each shape then moves to its element's index. For example, model A,B,C with
     * shapes C,A gives A,C.
     */
    private void reOrderTheChildren(ContainerShape containerShape) {
        if (containerShape.getChildren() == null || containerShape.getChildren().size() <= 0) {
            return;
        }
        // The shapes are copied because the loop below moves entries in the live children list.
        List<Shape> cloneList = new ArrayList<Shape>();
        cloneList.addAll(containerShape.getChildren());
        LayoutElement onechild = (LayoutElement) getBusinessObjectForPictogramElement(cloneList.get(0));
        EList<LayoutElement> children = onechild.getParent().getChildren();
        List<LayoutElement> realelements = new ArrayList<LayoutElement>();
        realelements.addAll(children);
        List<LayoutElement> temp = new ArrayList<LayoutElement>();
        for (Shape shape : cloneList) {
            LayoutElement child = (LayoutElement) getBusinessObjectForPictogramElement(shape);
            temp.add(child);
        }
        realelements.retainAll(temp);
        for (Shape shape : cloneList) {
            LayoutElement child = (LayoutElement) getBusinessObjectForPictogramElement(shape);
            int index = realelements.indexOf(child);
            containerShape.getChildren().move(index, shape);
        }
    }
}
