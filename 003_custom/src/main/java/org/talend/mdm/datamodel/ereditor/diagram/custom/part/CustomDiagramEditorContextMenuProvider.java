/*
 * Builds the diagram's context menu from a fixed list of two actions created once in the
 * constructor: a delete action and a workflow generator. Each time the menu is built, an action is
 * added to the standard edit group only if every selected edit part has a ContextMenuEditPolicy
 * that accepts the action's id. The provider owns both actions and disposes them when it is
 * disposed itself.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.part;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gmf.runtime.diagram.ui.actions.DiagramAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IWorkbenchPart;
import org.talend.mdm.datamodel.ereditor.diagram.custom.actions.GenerateWorkflowHandler;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies.ContextMenuEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.part.DeleteElementAction;

/**
 * The customised diagram's context menu: each action shows only when the context-menu policy of every selected
 * part applies it.
 */
public class CustomDiagramEditorContextMenuProvider extends ContextMenuProvider {

    /**
     * Menu actions in the order they appear; each one must be a DiagramAction, because dispose
     * casts every entry to that type.
     */
    private final List<IAction> actions = new ArrayList<IAction>();

    public CustomDiagramEditorContextMenuProvider(IWorkbenchPart part, EditPartViewer viewer) {
        super(viewer);
        DeleteElementAction deleteAction = new DeleteElementAction(part);
        // Each action is initialised once here, before it can ever be offered in a menu.
        deleteAction.init();
        actions.add(deleteAction);
        GenerateWorkflowHandler generateWorkflowAction = new GenerateWorkflowHandler(part);
        generateWorkflowAction.init();
        actions.add(generateWorkflowAction);
    }

    @Override
    public void buildContextMenu(IMenuManager menu) {
        // The standard groups are added first, since appendToGroup needs GROUP_EDIT to already
        // exist in the menu.
        GEFActionConstants.addStandardActionGroups(menu);
        for (IAction action : actions) {
            if (applies(action.getId())) {
                menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
            }
        }
    }

    @Override
    public void dispose() {
        for (IAction action : actions) {
            ((DiagramAction) action).dispose();
        }
        // The actions are disposed before the provider itself.
        super.dispose();
    }

    private boolean applies(String actionId) {
        List<?> selection = getViewer().getSelectedEditParts();
        // With nothing selected, no action is shown.
        if (selection.isEmpty()) {
            return false;
        }
        for (Object part : selection) {
            // A part that is not an AbstractGraphicalEditPart gets a null policy and so rules the
            // action out.
            Object policy = part instanceof AbstractGraphicalEditPart
                    ? ((AbstractGraphicalEditPart) part).getEditPolicy(ContextMenuEditPolicy.CONTEXT_MENU_ROLE) : null;
            // One refusing part hides the action for the whole selection. For example, if an
            // entity and a field are selected and only the entity's policy accepts the delete id,
            // the delete action is not shown.
            if (!(policy instanceof ContextMenuEditPolicy)
                    || !((ContextMenuEditPolicy) policy).applyTo((AbstractGraphicalEditPart) part, actionId)) {
                return false;
            }
        }
        return true;
    }
}
