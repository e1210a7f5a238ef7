package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.notation.View;

/**
 * @generated
 */
public class ComplexTypeName2EditPart extends ERmodelNameEditPart {

    /** @generated */
    public static final int VISUAL_ID = 5003;

    /** @generated */
    public ComplexTypeName2EditPart(View view) {
        super(view);
    }
}
