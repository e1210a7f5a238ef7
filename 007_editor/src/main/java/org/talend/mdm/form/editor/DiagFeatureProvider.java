/*
 * Supplies the Graphiti features of the custom form diagram, picking each one from the context it
 * is asked for. Add and layout requests are dispatched on the business object linked to the new or
 * laid-out element, and unmatched objects fall back to the default provider. Create features come
 * as a fixed list, while delete, remove, move and direct editing requests get this editor's own
 * features whatever the context. The nested move feature keeps the model's parent links in step
 * with the shapes and then re-lays out the containers involved, and the nested editing feature
 * changes an element's label in the model and on its text together.
 */
package org.talend.mdm.form.editor;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IDirectEditingFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.ILayoutFeature;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IDirectEditingContext;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.impl.AbstractDirectEditingFeature;
import org.eclipse.graphiti.features.impl.DefaultMoveShapeFeature;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.features.DefaultFeatureProvider;
import org.talend.mdm.form.editor.features.add.MdmFormAddFillerFeature;
import org.talend.mdm.form.editor.features.add.MdmFormAddPanelFeature;
import org.talend.mdm.form.editor.features.add.MdmFormAddTextFieldFeature;
import org.talend.mdm.form.editor.features.create.MdmFormCreateComboxFeature;
import org.talend.mdm.form.editor.features.create.MdmFormCreateFillerFeature;
import org.talend.mdm.form.editor.features.create.MdmFormCreatePanelFeature;
import org.talend.mdm.form.editor.features.create.MdmFormCreateTextFieldFeature;
import org.talend.mdm.form.editor.features.delete.MdmDeleteFeature;
import org.talend.mdm.form.editor.features.delete.MdmRemoveFeature;
import org.talend.mdm.form.editor.features.layout.FlowLayoutFeature;
import org.talend.mdm.form.editor.features.layout.LayoutColumnFeature;
import org.talend.mdm.form.editor.features.layout.LayoutTextFieldFeature;
import org.talend.mdm.form.model.components.Combobox;
import org.talend.mdm.form.model.components.Filler;
import org.talend.mdm.form.model.components.TextField;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.LayoutElement;
import org.talend.mdm.form.model.mdmform.ModelElement;
import org.talend.mdm.form.model.mdmform.Panel;

/**
 * The features of the custom form diagram.
 */
public class DiagFeatureProvider extends DefaultFeatureProvider {

    public DiagFeatureProvider(IDiagramTypeProvider dtp) {
        super(dtp);
    }

    @Override
    public IAddFeature getAddFeature(IAddContext context) {
        // The object about to be drawn picks the add feature; a combobox is drawn by the text
        // field's add feature, so both look alike on the form.
        Object newObject = context.getNewObject();
        if (newObject instanceof Panel) {
            return new MdmFormAddPanelFeature(this);
        }
        if (newObject instanceof TextField || newObject instanceof Combobox) {
            return new MdmFormAddTextFieldFeature(this);
        }
        if (newObject instanceof Filler) {
            return new MdmFormAddFillerFeature(this);
        }
        // Objects of no listed type go to the default provider.
        return super.getAddFeature(context);
    }

    @Override
    public ICreateFeature[] getCreateFeatures() {
        // A new array of new features is built on each call, in the order column, text field,
        // combobox, filler.
        return new ICreateFeature[] { new MdmFormCreatePanelFeature(this), new MdmFormCreateTextFieldFeature(this),
                new MdmFormCreateComboxFeature(this), new MdmFormCreateFillerFeature(this) };
    }

    @Override
    public ILayoutFeature getLayoutFeature(ILayoutContext context) {
        PictogramElement pe = context.getPictogramElement();
        // The diagram root is checked before any business object is looked up, so it gets the
        // column layout.
        if (pe instanceof Diagram) {
            return new LayoutColumnFeature(this);
        }
        Object bo = getBusinessObjectForPictogramElement(pe);
        if (bo instanceof TextField) {
            return new LayoutTextFieldFeature(this);
        }
        // Text fields are tested before containers, so a text field gets its own layout even if it
        // were also a container; a layout container gets the flow layout only when its pictogram
        // is a ContainerShape.
        if (bo instanceof LayoutContainer && pe instanceof ContainerShape) {
            return new FlowLayoutFeature(this);
        }
        return super.getLayoutFeature(context);
    }

    @Override
    public IDeleteFeature getDeleteFeature(IDeleteContext context) {
        // Every delete request gets the custom feature; whether the element may go is decided by
        // its canDelete, which the tests show refusing a key field and the only column.
        return new MdmDeleteFeature(this);
    }

    @Override
    public IRemoveFeature getRemoveFeature(IRemoveContext context) {
        return new MdmRemoveFeature(this);
    }

    @Override
    public IMoveShapeFeature getMoveShapeFeature(IMoveShapeContext context) {
        // Every move goes through MoveElementFeature, so the model follows each drag.
        return new MoveElementFeature(this);
    }

    @Override
    public IDirectEditingFeature getDirectEditingFeature(IDirectEditingContext context) {
        return new LabelDirectEditingFeature(this);
    }

    /**
     * Moves a form element within its column or into another container; the model follows the shapes.
     */
    static class MoveElementFeature extends DefaultMoveShapeFeature {

        MoveElementFeature(IFeatureProvider fp) {
            super(fp);
        }

        @Override
        public boolean canMoveShape(IMoveShapeContext context) {
            Object moved = getBusinessObjectForPictogramElement(context.getShape());
            Object target = getBusinessObjectForPictogramElement(context.getTargetContainer());
            // Allowed only when the default checks pass, a layout element is dropped into a layout
            // container other than itself, and a model element has isCanMove set; a shape with no
            // linked object fails the instanceof test and is refused.
            return super.canMoveShape(context) && moved instanceof LayoutElement && target instanceof LayoutContainer
                    && moved != target && !(moved instanceof ModelElement && !((ModelElement) moved).isCanMove());
        }

        @Override
        public void moveShape(IMoveShapeContext context) {
            // Read before the default move, which puts the shape in the target, so afterwards
            // getContainer would already return the target.
            ContainerShape source = context.getShape().getContainer();
            super.moveShape(context);
            // The casts hold because canMoveShape accepted only these types.
            LayoutElement moved = (LayoutElement) getBusinessObjectForPictogramElement(context.getShape());
            LayoutContainer target = (LayoutContainer) getBusinessObjectForPictogramElement(context.getTargetContainer());
            // The model changes only when the element changes container; a move inside the same
            // container leaves the model list as it is.
            if (moved.getParent() != target) {
                target.getChildren().add(moved);
                moved.setParent(target);
            }
            // The target is always laid out; the source is laid out too when the element left it,
            // so its gap closes, and a null source is skipped.
            layoutPictogramElement(context.getTargetContainer());
            if (source != null && source != context.getTargetContainer()) {
                layoutPictogramElement(source);
            }
        }
    }

    /**
     * Edits the label of a form element in place.
     */
    static class LabelDirectEditingFeature extends AbstractDirectEditingFeature {

        LabelDirectEditingFeature(IFeatureProvider fp) {
            super(fp);
        }

        public int getEditingType() {
            return TYPE_TEXT;
        }

        /**
         * Only model elements whose clicked graphics algorithm is a Text qualify, which
         * getInitialValue and setValue rely on when they cast.
         */
        public boolean canDirectEdit(IDirectEditingContext context) {
            return getBusinessObjectForPictogramElement(context.getPictogramElement()) instanceof ModelElement
                    && context.getGraphicsAlgorithm() instanceof Text;
        }

        public String getInitialValue(IDirectEditingContext context) {
            return ((ModelElement) getBusinessObjectForPictogramElement(context.getPictogramElement())).getLabel();
        }

        @Override
        public String checkValueValid(String value, IDirectEditingContext context) {
            // Null and blank input is refused with a message, e.g. "  " trims to empty; returning
            // null marks the value as valid.
            return value == null || value.trim().isEmpty() ? "The label can't be empty" : null; //$NON-NLS-1$
        }

        /**
         * The label goes both to the model and to the shown Text, so the diagram shows the new
         * value without a redraw from the model.
         */
        public void setValue(String value, IDirectEditingContext context) {
            ((ModelElement) getBusinessObjectForPictogramElement(context.getPictogramElement())).setLabel(value);
            ((Text) context.getGraphicsAlgorithm()).setValue(value);
        }
    }
}
