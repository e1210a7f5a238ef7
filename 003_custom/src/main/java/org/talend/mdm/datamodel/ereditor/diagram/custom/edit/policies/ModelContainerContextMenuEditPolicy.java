/*
 * A context-menu policy whose applyTo returns false for every action id and every edit part, so it
 * accepts no action.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class ModelContainerContextMenuEditPolicy extends ContextMenuEditPolicy {

    @Override
    public boolean applyTo(AbstractGraphicalEditPart editPart, String id) {
        return false;
    }
}
