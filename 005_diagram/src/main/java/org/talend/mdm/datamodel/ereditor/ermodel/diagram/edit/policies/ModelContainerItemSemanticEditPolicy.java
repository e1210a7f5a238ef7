package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * @generated
 */
public class ModelContainerItemSemanticEditPolicy extends ERmodelBaseItemSemanticEditPolicy {

    /** @generated */
    public ModelContainerItemSemanticEditPolicy() {
        super(ERmodelElementTypes.ModelContainer_1000);
    }
}
