/*
 * applyTo accepts only the exact id "deleteFromModelAction", whatever the edit part. Any other id
 * returns false, and a null id throws NullPointerException.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class SimpleTypeContextMenuEditPolicy extends ContextMenuEditPolicy {

    @Override
    public boolean applyTo(AbstractGraphicalEditPart editPart, String id) {
        // The edit part is not inspected at all.
        if (id.equals("deleteFromModelAction")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }
}
