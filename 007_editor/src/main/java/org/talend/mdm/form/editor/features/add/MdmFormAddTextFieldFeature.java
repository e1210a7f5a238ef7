/*
 * Builds the shape for a TextField or Combobox added to a layout container. The outer container
 * shape carries an invisible rectangle sized from the context, a child shape with the label text,
 * and an icon image chosen from the element's type. The label's shape and text are registered as
 * the direct-editing target, which the create features switch on after this add returns. Both the
 * outer shape and the label shape are linked to the same business object. Afterwards each
 * enclosing container, up to the one directly under the diagram, is laid out again.
 */
package org.talend.mdm.form.editor.features.add;

import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.Image;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;
import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.IColorConstant;
import org.talend.mdm.form.editor.util.EComponentType;
import org.talend.mdm.form.model.components.Combobox;
import org.talend.mdm.form.model.components.TextField;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.ModelElement;

/**
 * Draws a TextField or a Combobox as an invisible rectangle. The label is on the left and a type icon on the
 * right, and the label is the direct-editing target.
 */
public class MdmFormAddTextFieldFeature extends AbstractAddShapeFeature {

    /**
     * Colour for the label text; it is passed through manageColor when the text is created.
     */
    private static final IColorConstant CLASS_TEXT_FOREGROUND = new ColorConstant(51, 51, 153);

    public MdmFormAddTextFieldFeature(IFeatureProvider fp) {
        super(fp);
    }

    @Override
    public boolean canAdd(IAddContext context) {
        if (context.getNewObject() instanceof TextField || context.getNewObject() instanceof Combobox) {
            // only a layout container can hold a text field
            if (getBusinessObjectForPictogramElement(context.getTargetContainer()) instanceof LayoutContainer) {
                return true;
            }
        }
        return false;
    }

    @Override
    public PictogramElement add(IAddContext context) {
        // Both accepted types are handled as ModelElement, so label, type and parent are read and
        // set the same way for each.
        ModelElement addedTextField = (ModelElement) context.getNewObject();
        ContainerShape targetDiagram = context.getTargetContainer();
        addedTextField.setParent((LayoutContainer) getBusinessObjectForPictogramElement(context
                .getTargetContainer()));
        // create Container shape
        IPeCreateService peCreateService = Graphiti.getPeCreateService();
        ContainerShape containerShape = peCreateService.createContainerShape(targetDiagram, true);
        IGaService gaService = Graphiti.getGaService();

        // A zero or negative size in the context falls back to 260 by 20.
        int width = context.getWidth() <= 0 ? 260 : context.getWidth();
        int height = context.getHeight() <= 0 ? 20 : context.getHeight();
        String type = addedTextField.getType();
        // A picture element always gets a height of 160, even when the user dragged out a
        // different height.
        if(EComponentType.PICTURE.getName().equals(type)) {
            height = 160;
        }
        final Rectangle invisibleRectangle = gaService.createInvisibleRectangle(containerShape);
        gaService.setLocationAndSize(invisibleRectangle, context.getX(), context.getY(), width, height);

        // create shape for text
        Shape shape = peCreateService.createShape(containerShape, false);

        // create and set text graphics algorithm
        Text text = gaService.createText(shape, addedTextField.getLabel());
        text.setForeground(manageColor(CLASS_TEXT_FOREGROUND));
        text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
        text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
        // The label takes the width left of the icon: at width 260 that is 260 minus 195, so it is
        // 65 wide, starts at x 2 and spans the full height.
        gaService.setLocationAndSize(text, 2, 0, width - 3 * width / 4, height);

        // set TextField in order to start the editor
        IDirectEditingInfo directEditingInfo = getFeatureProvider().getDirectEditingInfo();
        // The container is the main element, so the edit belongs to the whole field, while the
        // label shape and its text mark where the editor opens.
        directEditingInfo.setMainPictogramElement(containerShape);
        // set shape and graphics algorithm where the editor for
        // direct editing shall be opened after object creation
        directEditingInfo.setPictogramElement(shape);
        directEditingInfo.setGraphicsAlgorithm(text);

        // create link and wire it
        link(shape, addedTextField);

        // create and set type (icon graphics algorithm)
        Image image = null;

        // The checks run in order, so a Combobox gets the combo icon for every type except URL,
        // and any type not listed falls through to the text icon.
        if (EComponentType.URL.getName().equals(type)) {
            image = gaService.createImage(invisibleRectangle, "org.talend.mdm.form.editor.url");
        } else if (EComponentType.ENUM.getName().equals(type) || addedTextField instanceof Combobox) {
            image = gaService.createImage(invisibleRectangle, "org.talend.mdm.form.editor.combo");
        } else if (EComponentType.PICTURE.getName().equals(type)) {
            image = gaService.createImage(invisibleRectangle, "org.talend.mdm.form.editor.picture");
        } else if (EComponentType.DATE.getName().equals(type) || EComponentType.DATETIME.getName().equals(type)) {
            image = gaService.createImage(invisibleRectangle, "org.talend.mdm.form.editor.date");
        } else {
            image = gaService.createImage(invisibleRectangle, "org.talend.mdm.form.editor.text");
        }
        if (image != null) {
            // The icon fills the right three quarters of the rectangle, which is x 65 and width
            // 195 at the default width.
            gaService.setLocationAndSize(image, width / 4, 0, 3 * width / 4, height);
        }

        // The outer shape is linked too, so the business object can be found from either the
        // container or the label shape.
        link(containerShape, addedTextField);
        layout(targetDiagram);
        return containerShape;
    }

    /**
     * Recurses upward one container at a time, laying each one out, and stops after the container
     * whose parent is the diagram.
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
