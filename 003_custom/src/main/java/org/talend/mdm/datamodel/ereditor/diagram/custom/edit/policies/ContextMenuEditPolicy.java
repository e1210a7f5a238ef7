/*
 * Base for edit policies installed under CONTEXT_MENU_ROLE that decide, for each edit part and
 * action id, whether a context menu action applies.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;

public abstract class ContextMenuEditPolicy extends AbstractEditPolicy {

    public static final String CONTEXT_MENU_ROLE = "contextMenuRole"; //$NON-NLS-1$

    public abstract boolean applyTo(AbstractGraphicalEditPart editPart, String actionId);

}
