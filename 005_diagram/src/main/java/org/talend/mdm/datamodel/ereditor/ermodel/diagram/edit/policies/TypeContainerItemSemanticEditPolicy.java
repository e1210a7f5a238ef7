package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * @generated
 */
public class TypeContainerItemSemanticEditPolicy extends ERmodelBaseItemSemanticEditPolicy {

    /** @generated */
    public TypeContainerItemSemanticEditPolicy() {
        super(ERmodelElementTypes.TypeContainer_2002);
    }
}
