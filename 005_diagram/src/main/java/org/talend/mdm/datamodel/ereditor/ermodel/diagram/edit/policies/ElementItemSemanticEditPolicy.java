package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * @generated
 */
public class ElementItemSemanticEditPolicy extends ERmodelBaseItemSemanticEditPolicy {

    /** @generated */
    public ElementItemSemanticEditPolicy() {
        super(ERmodelElementTypes.Element_3005);
    }
}
