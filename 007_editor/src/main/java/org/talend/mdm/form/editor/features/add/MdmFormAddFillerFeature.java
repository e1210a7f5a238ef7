/*
 * Adds the diagram shape for a Filler dropped into a layout container. canAdd accepts only that
 * pairing. add sets the filler's parent, draws an invisible rectangle holding the filler image,
 * and links the shape to the filler. It then lays out again the chain of containers above the
 * target, so enclosing shapes react to the new child.
 */
package org.talend.mdm.form.editor.features.add;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;
import org.talend.mdm.form.model.components.Filler;
import org.talend.mdm.form.model.mdmform.LayoutContainer;

public class MdmFormAddFillerFeature extends AbstractAddShapeFeature {

    public MdmFormAddFillerFeature(IFeatureProvider fp) {
        super(fp);
    }

    @Override
    public boolean canAdd(IAddContext context) {
        if (context.getNewObject() instanceof Filler) {
            // only a layout container can hold a filler
            if (getBusinessObjectForPictogramElement(context.getTargetContainer()) instanceof LayoutContainer) {
                return true;
            }
        }
        return false;
    }

    @Override
    public PictogramElement add(IAddContext context) {
        // The target's business object becomes the parent before any shape exists; canAdd has
        // already checked that it is a LayoutContainer.
        Filler addedFiller = (Filler) context.getNewObject();
        addedFiller.setParent((LayoutContainer) getBusinessObjectForPictogramElement(context.getTargetContainer()));
        ContainerShape targetDiagram = context.getTargetContainer();

        // container shape with invisible rectangle
        IPeCreateService peCreateService = Graphiti.getPeCreateService();
        ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);
        IGaService gaService = Graphiti.getGaService();

        // A zero or negative size in the context means no size was dragged out, so the defaults of
        // 260 by 20 apply.
        int width = context.getWidth() <= 0 ? 260 : context.getWidth();
        int height = context.getHeight() <= 0 ? 20 : context.getHeight();

        final Rectangle invisibleRectangle = gaService.createInvisibleRectangle(containerShape);
        gaService.setLocationAndSize(invisibleRectangle, context.getX(), context.getY(), width, height);

        // create and set image graphics algorithm
        final Image image = gaService.createImage(invisibleRectangle, "org.talend.mdm.form.editor.filler");

        if (image != null) {
            // The image starts a quarter of the way in and takes the remaining three quarters,
            // placed relative to the rectangle; at the default width of 260 it sits at x 65 with
            // width 195.
            gaService.setLocationAndSize(image, width / 4, 0, 3 * width / 4, height);
        }

        // create link and wire it
        link(containerShape, addedFiller);
        // Layout runs after linking and starts at the target container, not at the new shape.
        layout(targetDiagram);
        return containerShape;
    }

    /**
     * Lays out the given container, then recurses into its parent, stopping after the container
     * whose own parent is the diagram.
     */
    private void layout(ContainerShape containerShape) {
        if (containerShape.getContainer() == getDiagram()) {
            layoutPictogramElement(containerShape);
            return;
        }
        layoutPictogramElement(containerShape);
        layout(containerShape.getContainer());
    }

}
