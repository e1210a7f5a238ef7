package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * @generated
 */
public class ComplexTypeItemSemanticEditPolicy extends ERmodelBaseItemSemanticEditPolicy {

    /** @generated */
    public ComplexTypeItemSemanticEditPolicy() {
        super(ERmodelElementTypes.ComplexType_3009);
    }
}
