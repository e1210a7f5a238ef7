package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * @generated
 */
public class ComplexTypeTypeElementListCompartmentItemSemanticEditPolicy extends ERmodelBaseItemSemanticEditPolicy {

    /** @generated */
    public ComplexTypeTypeElementListCompartmentItemSemanticEditPolicy() {
        super(ERmodelElementTypes.ComplexType_3009);
    }

    /** @generated */
    protected Command getCreateCommand(CreateElementRequest req) {
        if (ERmodelElementTypes.TypeElement_3010 == req.getElementType()) {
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
