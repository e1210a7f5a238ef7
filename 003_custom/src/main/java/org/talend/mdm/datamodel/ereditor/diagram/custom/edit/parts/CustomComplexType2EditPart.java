package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts;

import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexType2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ERmodelNameEditPart;

/**
 * The type shown inside an entity node; its name can be shown again once the view is bound to another type.
 */
public class CustomComplexType2EditPart extends ComplexType2EditPart {

    public CustomComplexType2EditPart(View view) {
        super(view);
    }

    /**
     * Shows the name of the type the view now stands for.
     */
    public void refreshTypeName() {
        for (Object child : getChildren()) {
            if (child instanceof ERmodelNameEditPart) {
                ((EditPart) child).refresh();
            }
        }
        refreshVisuals();
    }
}
