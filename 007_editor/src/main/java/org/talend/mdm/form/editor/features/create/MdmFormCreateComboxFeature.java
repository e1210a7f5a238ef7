/*
 * Creates a Combobox from the palette when the drop target is linked to a layout container. The
 * new combobox is labelled "name" and attached to that container both as its parent and as a
 * child. Graphiti is then asked to add its shape, and direct editing is turned on so the label can
 * be typed over at once; the text field add feature accepts Combobox and marks the label as the
 * edit target.
 */
package org.talend.mdm.form.editor.features.create;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractCreateFeature;
import org.talend.mdm.form.editor.i18n.Messages;
import org.talend.mdm.form.model.components.Combobox;
import org.talend.mdm.form.model.components.ComponentsFactory;
import org.talend.mdm.form.model.mdmform.LayoutContainer;

public class MdmFormCreateComboxFeature extends AbstractCreateFeature {

    public MdmFormCreateComboxFeature(IFeatureProvider fp) {
        super(fp, Messages.MdmFormCreateComboxFeature_itemType,
                Messages.MdmFormCreateComboxFeature_typeDescription);
    }

    @Override
    public boolean canCreate(ICreateContext context) {
        return getBusinessObjectForPictogramElement(context.getTargetContainer()) instanceof LayoutContainer;
    }

    @Override
    public Object[] create(ICreateContext context) {
        // create combobox
        Combobox cb = ComponentsFactory.eINSTANCE.createCombobox();
        // This placeholder label is the text the new shape shows and the direct editor starts
        // from.
        cb.setLabel("name");
        LayoutContainer layoutContainer = (LayoutContainer) getBusinessObjectForPictogramElement(context.getTargetContainer());
        cb.setParent((LayoutContainer) getBusinessObjectForPictogramElement(context.getTargetContainer()));

        // canCreate only admits layout-container targets, so the else branch is the usual path; a
        // null container would leave the combobox in the diagram's resource instead.
        if (layoutContainer == null) {
            getDiagram().eResource().getContents().add(cb);
        } else {
            layoutContainer.getChildren().add(cb);
        }

        // add a graphical representation
        addGraphicalRepresentation(context, cb);

        // activate direct editing after object creation
        getFeatureProvider().getDirectEditingInfo().setActive(true);

        // return newly created business object(s)
        return new Object[] { cb };
    }

}
