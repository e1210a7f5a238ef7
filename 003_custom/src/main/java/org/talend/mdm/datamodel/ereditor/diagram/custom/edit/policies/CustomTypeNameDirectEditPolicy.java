package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.Messages;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.CheckOtherModelNameExistValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.EmptyInputValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.MultiValidator;
import org.talend.mdm.datamodel.ereditor.diagram.custom.validators.XSDComponentNameInputValidator;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ERmodelNameEditPart.TypeNameDirectEditPolicy;

/**
 * A type's name typed on its node is refused, as the property sheet refuses it, when it is empty, another type's
 * (complex and simple types share one name space in XSD) or no XSD name.
 */
public class CustomTypeNameDirectEditPolicy extends TypeNameDirectEditPolicy {

    @Override
    protected Command getDirectEditCommand(DirectEditRequest request) {
        Type type = (Type) ((IGraphicalEditPart) getHost()).resolveSemanticElement();
        if (!new MultiValidator(new EmptyInputValidator(Messages.Common_Name),
                new CheckOtherModelNameExistValidator(type.getContainer().getTypes(), type),
                new XSDComponentNameInputValidator(Messages.Common_invalidName)).validate(
                        request.getCellEditor().getValue()).isOK()) {
            return UnexecutableCommand.INSTANCE;
        }
        return super.getDirectEditCommand(request);
    }
}
