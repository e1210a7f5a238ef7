package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.notation.View;

/**
 * @generated
 */
public class TypeNameEditPart extends ERmodelNameEditPart {

    /** @generated */
    public static final int VISUAL_ID = 5010;

    /** @generated */
    public TypeNameEditPart(View view) {
        super(view);
    }
}
