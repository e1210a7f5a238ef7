// Stand-in for GMF runtime's SetViewMutabilityCommand: the stand-in notation has no read-only views, so making a view
// mutable only checks that the adapter gives one.
package org.eclipse.gmf.runtime.diagram.ui.commands;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.notation.View;

public final class SetViewMutabilityCommand {

    private SetViewMutabilityCommand() {
    }

    public static Command makeMutable(final IAdaptable viewAdapter) {
        return new Command("Make view mutable") { //$NON-NLS-1$

            @Override
            public boolean canExecute() {
                return viewAdapter.getAdapter(View.class) != null;
            }
        };
    }
}
