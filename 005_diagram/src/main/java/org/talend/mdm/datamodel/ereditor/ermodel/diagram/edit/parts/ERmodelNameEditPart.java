package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.editparts.CompartmentEditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;

/**
 * A name label: shows the name of its semantic element. The parent may hand it the label of its own figure.
 *
 * @generated
 */
public abstract class ERmodelNameEditPart extends CompartmentEditPart {

    /** @generated */
    public ERmodelNameEditPart(View view) {
        super(view);
    }

    /** @generated */
    public void setLabel(Label figure) {
        unregisterVisuals();
        setFigure(figure);
        registerVisuals();
        refreshVisuals();
    }

    /** @generated */
    protected IFigure createFigure() {
        return new Label();
    }

    /** @generated */
    protected void createDefaultEditPolicies() {
    }

    /** @generated */
    protected String getLabelText() {
        EObject element = resolveSemanticElement();
        String name = element instanceof AbstractModel ? ((AbstractModel) element).getName() : null;
        return name == null ? "" : name; //$NON-NLS-1$
    }

    /** @generated */
    protected void refreshVisuals() {
        super.refreshVisuals();
        ((Label) getFigure()).setText(getLabelText());
    }
}
