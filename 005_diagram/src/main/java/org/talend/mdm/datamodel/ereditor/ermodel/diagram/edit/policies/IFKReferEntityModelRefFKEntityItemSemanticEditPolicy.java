package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.emf.type.core.commands.DestroyReferenceCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyReferenceRequest;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * @generated
 */
public class IFKReferEntityModelRefFKEntityItemSemanticEditPolicy extends ERmodelBaseItemSemanticEditPolicy {

    /** @generated */
    public IFKReferEntityModelRefFKEntityItemSemanticEditPolicy() {
        super(ERmodelElementTypes.IFKReferEntityModelRefFKEntity_4005);
    }

    /** @generated */
    protected Command getDestroyReferenceCommand(DestroyReferenceRequest req) {
        return getGEFWrapper(new DestroyReferenceCommand(req));
    }
}
