package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.notation.View;

/**
 * @generated
 */
public class ComplexTypeNameEditPart extends ERmodelNameEditPart {

    /** @generated */
    public static final int VISUAL_ID = 5013;

    /** @generated */
    public ComplexTypeNameEditPart(View view) {
        super(view);
    }
}
