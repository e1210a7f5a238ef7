package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.notation.View;

/**
 * @generated
 */
public class TypeName2EditPart extends ERmodelNameEditPart {

    /** @generated */
    public static final int VISUAL_ID = 5011;

    /** @generated */
    public TypeName2EditPart(View view) {
        super(view);
    }
}
