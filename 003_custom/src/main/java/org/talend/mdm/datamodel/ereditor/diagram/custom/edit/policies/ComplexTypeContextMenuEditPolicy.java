/*
 * Allows only the action with id deleteFromModelAction in the host's context menu and rejects
 * every other action id, whatever edit part is passed.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class ComplexTypeContextMenuEditPolicy extends ContextMenuEditPolicy {

    @Override
    public boolean applyTo(AbstractGraphicalEditPart editPart, String actionId) {
        if (actionId.equals("deleteFromModelAction")) {
            return true;
        }
        return false;
    }   

}
