package org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.providers.ERmodelElementTypes;

/**
 * @generated
 */
public class ComplexType2ItemSemanticEditPolicy extends ERmodelBaseItemSemanticEditPolicy {

    /** @generated */
    public ComplexType2ItemSemanticEditPolicy() {
        super(ERmodelElementTypes.ComplexType_3003);
    }

    /**
     * The node shows the type that its container refers to: the type is not destroyed from here.
     *
     * @generated NOT
     */
    protected Command getDestroyElementCommand(DestroyElementRequest req) {
        return UnexecutableCommand.INSTANCE;
    }
}
