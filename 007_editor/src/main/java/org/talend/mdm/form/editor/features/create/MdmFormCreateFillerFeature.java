/*
 * Creates a Filler from the palette when the target shape is linked to a layout container. The
 * filler gets that container as its parent and is added to the container's children. It is then
 * handed to Graphiti to draw, without turning on direct editing, since its shape holds only an
 * image and no text to edit.
 */
package org.talend.mdm.form.editor.features.create;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractCreateFeature;
import org.talend.mdm.form.editor.i18n.Messages;
import org.talend.mdm.form.model.components.ComponentsFactory;
import org.talend.mdm.form.model.components.Filler;
import org.talend.mdm.form.model.mdmform.LayoutContainer;

public class MdmFormCreateFillerFeature extends AbstractCreateFeature {

    public MdmFormCreateFillerFeature(IFeatureProvider fp) {
        super(fp, Messages.MdmFormCreateFillerFeature_Filler, Messages.MdmFormCreateFillerFeature_addFiller);
    }

    @Override
    public boolean canCreate(ICreateContext context) {
        return getBusinessObjectForPictogramElement(context.getTargetContainer()) instanceof LayoutContainer;
    }

    @Override
    public String getCreateImageId() {
        return "org.talend.mdm.form.editor.fillerIcon";
    }

    @Override
    public Object[] create(ICreateContext context) {
        Filler filler = ComponentsFactory.eINSTANCE.createFiller();
        filler.setParent((LayoutContainer) getBusinessObjectForPictogramElement(context.getTargetContainer()));
        LayoutContainer layoutContainer = (LayoutContainer) getBusinessObjectForPictogramElement(context.getTargetContainer());
        // canCreate does not let a null container through; a null container would put the filler
        // directly into the diagram's resource.
        if (layoutContainer == null) {
            getDiagram().eResource().getContents().add(filler);
        } else {
            layoutContainer.getChildren().add(filler);
        }

        // add a graphical representation
        addGraphicalRepresentation(context, filler);

        // return newly created business object(s)
        return new Object[] { filler };
    }
}
