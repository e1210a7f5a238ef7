/*
 * Creates a Panel from the palette on either the bare diagram or a layout container. On a
 * container, the panel gets that container as its parent and joins its children. On the diagram
 * both stay unset, which the panel add feature reads as a new top-level column: it checks the
 * three-column limit, applies the fixed height and places the panel in the diagram's resource.
 */
package org.talend.mdm.form.editor.features.create;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractCreateFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.talend.mdm.form.editor.i18n.Messages;
import org.talend.mdm.form.model.mdmform.LayoutContainer;
import org.talend.mdm.form.model.mdmform.MdmformFactory;
import org.talend.mdm.form.model.mdmform.Panel;

public class MdmFormCreatePanelFeature extends AbstractCreateFeature {

    public MdmFormCreatePanelFeature(IFeatureProvider fp) {
        super(fp, Messages.MdmFormCreatePanelFeature_column, Messages.MdmFormCreatePanelFeature_addColumn);
    }

    @Override
    public String getCreateImageId() {
        return "org.talend.mdm.form.editor.column";
    }

    @Override
    public boolean canCreate(ICreateContext context) {
        if (context.getTargetContainer() instanceof Diagram
                || getBusinessObjectForPictogramElement(context.getTargetContainer()) instanceof LayoutContainer) {
            return true;
        }
        return false;
    }

    @Override
    public Object[] create(ICreateContext context) {
        Panel panel = MdmformFactory.eINSTANCE.createPanel();
        LayoutContainer layoutContainer = (LayoutContainer) getBusinessObjectForPictogramElement(context.getTargetContainer());
        // The parent is null when the target has no linked business object, as on the diagram,
        // which is what makes the new panel a top-level column.
        panel.setParent(layoutContainer);
        if (layoutContainer != null) {
            layoutContainer.getChildren().add(panel);
        }
        // do the add
        addGraphicalRepresentation(context, panel);

        // activate direct editing after object creation
        getFeatureProvider().getDirectEditingInfo().setActive(true);
        // return newly created business object(s)
        return new Object[] { panel };
    }

}
