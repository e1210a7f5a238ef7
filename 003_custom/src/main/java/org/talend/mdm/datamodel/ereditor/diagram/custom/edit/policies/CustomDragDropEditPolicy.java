/*
 * Refuses drops onto entity containers, type containers, their compartments and the model
 * container by returning an unexecutable command. For all other hosts, the inherited drag-and-drop
 * logic builds the drop command.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.DragDropEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityContainerEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityContainerEntityContainerCompartmentEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ModelContainerEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeContainerEditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeContainerTypeContainerCompartmentEditPart;

public class CustomDragDropEditPolicy extends DragDropEditPolicy {

    @Override
    protected Command getDropCommand(ChangeBoundsRequest request) {
        // UnexecutableCommand rather than null marks the drop as answered but not allowed, so the
        // drop is rejected.
        if (canNotDrop(request)) {
            return UnexecutableCommand.INSTANCE;
        }
        return super.getDropCommand(request);
    }

    /**
     * The decision rests only on the host's type; the request's contents are not examined.
     */
    boolean canNotDrop(ChangeBoundsRequest request) {
        EditPart host = getHost();
        if (host instanceof EntityContainerEditPart || host instanceof TypeContainerEditPart
                || host instanceof EntityContainerEntityContainerCompartmentEditPart
                || host instanceof TypeContainerTypeContainerCompartmentEditPart || host instanceof ModelContainerEditPart) {
            return true;
        }
        return false;
    }

}
