// Stand-in for GMF runtime's ToggleCanonicalModeCommand: turns the canonical refresh of an edit part on or off.
package org.eclipse.gmf.runtime.diagram.ui.internal.commands;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CanonicalEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;

public class ToggleCanonicalModeCommand extends Command {

    private final EditPart editPart;

    private final boolean enable;

    private boolean wasEnabled;

    public ToggleCanonicalModeCommand(EditPart editPart, boolean enable) {
        this.editPart = editPart;
        this.enable = enable;
    }

    private CanonicalEditPolicy policy() {
        EditPolicy policy = editPart == null ? null : editPart.getEditPolicy(EditPolicyRoles.CANONICAL_ROLE);
        return policy instanceof CanonicalEditPolicy ? (CanonicalEditPolicy) policy : null;
    }

    @Override
    public void execute() {
        CanonicalEditPolicy policy = policy();
        if (policy != null) {
            wasEnabled = policy.isEnabled();
            policy.setEnable(enable);
        }
    }

    @Override
    public void undo() {
        CanonicalEditPolicy policy = policy();
        if (policy != null) {
            policy.setEnable(wasEnabled);
        }
    }
}
