package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.notation.View;

/**
 * @generated
 */
public class TypeElementNameEditPart extends ERmodelNameEditPart {

    /** @generated */
    public static final int VISUAL_ID = 5012;

    /** @generated */
    public TypeElementNameEditPart(View view) {
        super(view);
    }
}
