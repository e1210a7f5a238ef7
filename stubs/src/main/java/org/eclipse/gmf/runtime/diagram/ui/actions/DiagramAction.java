// Stand-in for GMF runtime's DiagramAction: an action that runs a command built from a request on the selected
// edit parts of a diagram part.
package org.eclipse.gmf.runtime.diagram.ui.actions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPart;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class DiagramAction extends Action {

    private final IWorkbenchPart workbenchPart;

    private Request targetRequest;

    protected DiagramAction(IWorkbenchPart workbenchPart) {
        this.workbenchPart = workbenchPart;
    }

    public void init() {
    }

    /** Nothing to release: init registers no listener here. */
    public void dispose() {
    }

    public IWorkbenchPart getWorkbenchPart() {
        return workbenchPart;
    }

    protected EditPartViewer getViewer() {
        return workbenchPart instanceof IDiagramWorkbenchPart
                ? ((IDiagramWorkbenchPart) workbenchPart).getDiagramGraphicalViewer() : null;
    }

    protected List getSelectedObjects() {
        EditPartViewer viewer = getViewer();
        return viewer == null ? new ArrayList() : new ArrayList(viewer.getSelectedEditParts());
    }

    protected abstract Request createTargetRequest();

    protected Request getTargetRequest() {
        if (targetRequest == null) {
            targetRequest = createTargetRequest();
        }
        return targetRequest;
    }

    /**
     * The commands of the selected edit parts for the target request, chained; null without a request.
     */
    protected Command getCommand() {
        Request request = getTargetRequest();
        if (request == null) {
            return null;
        }
        org.eclipse.gef.commands.CompoundCommand command = new org.eclipse.gef.commands.CompoundCommand();
        for (Object part : getSelectedObjects()) {
            Command partCommand = ((org.eclipse.gef.EditPart) part).getCommand(request);
            if (partCommand != null) {
                command.add(partCommand);
            }
        }
        return command.isEmpty() ? null : command.unwrap();
    }

    protected boolean isSelectionListener() {
        return false;
    }

    /**
     * Runs the action's command on the viewer's command stack.
     */
    protected void doRun(org.eclipse.core.runtime.IProgressMonitor progressMonitor) {
        Command command = getCommand();
        if (command != null && command.canExecute()) {
            getViewer().getEditDomain().getCommandStack().execute(command);
        }
    }

    @Override
    public boolean isEnabled() {
        Command command = getCommand();
        return command != null && command.canExecute();
    }

    @Override
    public void run() {
        doRun(new org.eclipse.core.runtime.NullProgressMonitor());
    }
}
