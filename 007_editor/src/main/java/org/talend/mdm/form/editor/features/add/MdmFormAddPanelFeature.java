/*
 * Adds the bordered rectangle for a Panel, which the editor treats as a top-level column when it
 * has no parent. canAdd lets a parentless panel onto a target with no business object or a layout
 * container, and only while the diagram has fewer than three top-level shapes. A panel that
 * already has a parent may go onto the diagram or any layout container. add sets the parent, sizes
 * and styles the rectangle, narrows it by xpath depth through adjustWidth, and forces top-level
 * columns to a fixed height. It then places the panel in the diagram's resource if nothing holds
 * it, links the shape and lays out the target and then the diagram.
 */
package org.talend.mdm.form.editor.features.add;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;
import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.IColorConstant;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.Panel;

public class MdmFormAddPanelFeature extends AbstractAddShapeFeature {

    private static final IColorConstant CLASS_FOREGROUND = new ColorConstant(255, 102, 0);

    private static final IColorConstant CLASS_BACKGROUND = new ColorConstant(207, 227, 250);

    public MdmFormAddPanelFeature(IFeatureProvider fp) {
        super(fp);
    }

    @Override
    public boolean canAdd(IAddContext context) {
        if (context.getNewObject() instanceof Panel) {
            Panel panel = (Panel) context.getNewObject();

            if (panel.getParent() == null) {
                // top level column only < 3
                Object targetBo = getBusinessObjectForPictogramElement(context.getTargetContainer());
                // A null business object is let through, so a parentless panel may land on a shape
                // with no linked object, such as the diagram; a target linked to anything other
                // than a container refuses the drop.
                if (targetBo != null && !(targetBo instanceof LayoutContainer)) {
                    return false;
                }
                // Counts every top-level shape on the diagram, not only panels: with two children
                // present the add is allowed, with three it is refused.
                if (getDiagram().getChildren().size() < 3) {
                    return true;
                }
                return false;
            }

            // check if user wants to add to a diagram or a layout container
            if (context.getTargetContainer() instanceof Diagram
                    || getBusinessObjectForPictogramElement(context.getTargetContainer()) instanceof LayoutContainer) {
                return true;
            }
        }
        return false;
    }

    @Override
    public PictogramElement add(IAddContext context) {
        Panel addedPanel = (Panel) context.getNewObject();
        ContainerShape targetDiagram = context.getTargetContainer();
        // On the diagram the business object can be null, which leaves the parent null and keeps
        // the panel a top-level column for the height rule below.
        addedPanel.setParent((LayoutContainer) getBusinessObjectForPictogramElement(context.getTargetContainer()));

        // container shape with rectangle
        IPeCreateService peCreateService = Graphiti.getPeCreateService();
        ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);

        IGaService gaService = Graphiti.getGaService();

        int width = context.getWidth() <= 0 ? 300 : context.getWidth();
        int height = context.getHeight() <= 0 ? 200 : context.getHeight();

        // The width is narrowed by the depth of the xpath before the rectangle is sized.
        width = adjustWidth(width, addedPanel.getXpath());

        Rectangle rectangle = gaService.createRectangle(containerShape);
        // manageColor registers the colour constants with the diagram, so the rectangle gets
        // diagram-managed colours.
        rectangle.setForeground(manageColor(CLASS_FOREGROUND));
        rectangle.setBackground(manageColor(CLASS_BACKGROUND));
        rectangle.setLineWidth(2);

        gaService.setLocationAndSize(rectangle, context.getX(), context.getY(), width, height);

        // top level columns get a fixed height
        if (addedPanel.getParent() == null) {
            // This overrides any height from the context and the 200 default, so every top-level
            // column starts 450 tall while keeping its computed width.
            gaService.setSize(rectangle, width, 450);
        }

        // A panel created on the diagram is not put into any container's children list, so this
        // gives it the diagram's resource as its owner before the link is made.
        if (addedPanel.eResource() == null) {
            // add to the diagram resource if not contained yet
            getDiagram().eResource().getContents().add(addedPanel);
        }

        // create link and wire it
        link(containerShape, addedPanel);
        layoutPictogramElement(targetDiagram);
        // Laying out the diagram after the target lets the outer level react to the new panel as
        // well.
        layoutPictogramElement(getDiagram());
        return containerShape;
    }

    // shrink nested panels by 10 per level below the root
    private int adjustWidth(int width, String xpath) {
        if (xpath != null) {
            // Splitting "/a/b/c" gives four parts, the first of them empty, so i is 2 and a width
            // of 300 becomes 280; "/a" gives i 0 and no change.
            String[] paths = xpath.split("/");
            int i = paths.length - 2;
            int newWidth = width;
            if (i > 0) {
                newWidth = width - i * 10;
            }
            // A result of zero or less falls back to the unshrunk width, as does a null xpath.
            if (newWidth > 0) {
                return newWidth;
            }
        }
        return width;
    }

}
