package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.notation.View;

/**
 * @generated
 */
public class ElementNameEditPart extends ERmodelNameEditPart {

    /** @generated */
    public static final int VISUAL_ID = 5008;

    /** @generated */
    public ElementNameEditPart(View view) {
        super(view);
    }
}
