package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * @generated
 */
public class Entity2ItemSemanticEditPolicy extends ERmodelBaseItemSemanticEditPolicy {

    /** @generated */
    public Entity2ItemSemanticEditPolicy() {
        super(ERmodelElementTypes.Entity_3004);
    }
}
