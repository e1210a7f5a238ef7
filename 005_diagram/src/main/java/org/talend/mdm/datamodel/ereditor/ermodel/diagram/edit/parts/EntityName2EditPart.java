package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts;

import org.eclipse.gmf.runtime.notation.View;

/**
 * @generated
 */
public class EntityName2EditPart extends ERmodelNameEditPart {

    /** @generated */
    public static final int VISUAL_ID = 5007;

    /** @generated */
    public EntityName2EditPart(View view) {
        super(view);
    }
}
