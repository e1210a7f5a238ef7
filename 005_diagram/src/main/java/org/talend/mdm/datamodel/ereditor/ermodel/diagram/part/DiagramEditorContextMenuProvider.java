package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IWorkbenchPart;

/**
 * The diagram's context menu, with the delete-from-model action.
 *
 * @generated
 */
public class DiagramEditorContextMenuProvider extends ContextMenuProvider {

    /** @generated */
    private final DeleteElementAction deleteAction;

    /** @generated */
    public DiagramEditorContextMenuProvider(IWorkbenchPart part, EditPartViewer viewer) {
        super(viewer);
        deleteAction = new DeleteElementAction(part);
        deleteAction.init();
    }

    /** @generated */
    public void buildContextMenu(IMenuManager menu) {
        GEFActionConstants.addStandardActionGroups(menu);
        menu.appendToGroup(GEFActionConstants.GROUP_EDIT, deleteAction);
    }

    /** @generated */
    public void dispose() {
        deleteAction.dispose();
        super.dispose();
    }
}
