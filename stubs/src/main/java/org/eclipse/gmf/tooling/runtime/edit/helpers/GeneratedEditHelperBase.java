// Stand-in for GMF tooling runtime's GeneratedEditHelperBase: an edit helper that runs the command the diagram's
// semantic edit policy passed along with the request.
package org.eclipse.gmf.tooling.runtime.edit.helpers;

import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.AbstractEditHelper;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

public class GeneratedEditHelperBase extends AbstractEditHelper {

    public static final String EDIT_POLICY_COMMAND = "edit policy command"; //$NON-NLS-1$

    public static final String CONTEXT_ELEMENT_TYPE = "context element type"; //$NON-NLS-1$

    @Override
    protected ICommand getInsteadCommand(IEditCommandRequest req) {
        ICommand epCommand = (ICommand) req.getParameter(EDIT_POLICY_COMMAND);
        req.setParameter(EDIT_POLICY_COMMAND, null);
        ICommand ehCommand = super.getInsteadCommand(req);
        if (epCommand == null) {
            return ehCommand;
        }
        if (ehCommand == null) {
            return epCommand;
        }
        CompositeCommand command = new CompositeCommand(null);
        command.add(epCommand);
        command.add(ehCommand);
        return command;
    }
}
