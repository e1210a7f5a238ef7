package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.notation.View;

/**
 * @generated
 */
public class SimpleTypeName2EditPart extends ERmodelNameEditPart {

    /** @generated */
    public static final int VISUAL_ID = 5002;

    /** @generated */
    public SimpleTypeName2EditPart(View view) {
        super(view);
    }
}
