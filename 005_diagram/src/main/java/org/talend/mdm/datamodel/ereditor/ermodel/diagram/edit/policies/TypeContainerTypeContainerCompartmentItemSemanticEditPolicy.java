package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * @generated
 */
public class TypeContainerTypeContainerCompartmentItemSemanticEditPolicy extends ERmodelBaseItemSemanticEditPolicy {

    /** @generated */
    public TypeContainerTypeContainerCompartmentItemSemanticEditPolicy() {
        super(ERmodelElementTypes.TypeContainer_2002);
    }

    /** @generated */
    protected Command getCreateCommand(CreateElementRequest req) {
        if (ERmodelElementTypes.SimpleType_3002 == req.getElementType()) {
            return getCreateElementCommand(req);
        }
        if (ERmodelElementTypes.ComplexType_3009 == req.getElementType()) {
            return getCreateElementCommand(req);
        }
        return super.getCreateCommand(req);
    }

    /**
     * A compartment is deleted with its node, not on its own.
     *
     * @generated NOT
     */
    protected Command getDestroyElementCommand(DestroyElementRequest req) {
        return UnexecutableCommand.INSTANCE;
    }
}
