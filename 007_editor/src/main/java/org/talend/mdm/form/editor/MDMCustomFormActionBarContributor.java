/*
 * Adds the custom form editor's actions to the workbench menu bar, looking each one up by id from
 * the inherited Graphiti contributor. The Edit menu gets an alignment and size-matching submenu
 * plus remove and update entries. A zoom and grid menu is placed after Edit, and the diagram
 * export action goes into the File menu. Each insertAfter call is anchored on an existing item id,
 * so the placement depends on those anchors being there.
 */
package org.talend.mdm.form.editor;

import org.eclipse.graphiti.ui.editor.DiagramEditorActionBarContributor;
import org.eclipse.graphiti.ui.internal.Messages;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Action bar contributor of the custom form editor.
 */
public class MDMCustomFormActionBarContributor extends DiagramEditorActionBarContributor {

    public MDMCustomFormActionBarContributor() {
        super();
    }

    /**
     * Method "contributeToMenu".
     * 
     * @param menubar the menubar
     */
    public void contributeToMenu(IMenuManager menubar) {

        // Update the edit Menu
        IMenuManager editMenu = menubar.findMenuUsingPath("edit"); //$NON-NLS-1$
        // If the menu bar has no Edit menu, neither the alignment submenu nor the remove and
        // update actions are added.
        if (editMenu != null) {
            // The submenu holds three groups split by separators: horizontal alignment, vertical
            // alignment, then width and height matching.
            MenuManager alignmensMenu = new MenuManager(Messages.DiagramEditorActionBarContributor_0_xmen);
            alignmensMenu.add(getAction("org.eclipse.gef.align_left")); //$NON-NLS-1$
            alignmensMenu.add(getAction("org.eclipse.gef.align_center")); //$NON-NLS-1$
            alignmensMenu.add(getAction("org.eclipse.gef.align_right")); //$NON-NLS-1$
            alignmensMenu.add(new Separator());
            alignmensMenu.add(getAction("org.eclipse.gef.align_top")); //$NON-NLS-1$
            alignmensMenu.add(getAction("org.eclipse.gef.align_middle")); //$NON-NLS-1$
            alignmensMenu.add(getAction("org.eclipse.gef.align_bottom")); //$NON-NLS-1$
            alignmensMenu.add(new Separator());
            alignmensMenu.add(getAction("org.eclipse.gef.match.width")); //$NON-NLS-1$
            alignmensMenu.add(getAction("org.eclipse.gef.match.height")); //$NON-NLS-1$
            editMenu.insertAfter(ActionFactory.SELECT_ALL.getId(), alignmensMenu);

            editMenu.insertAfter(ActionFactory.DELETE.getId(), getAction("predefined remove action")); //$NON-NLS-1$
            // The update action is anchored on the remove action's id, so this line must run after
            // the remove action is inserted; update then sits right below remove.
            editMenu.insertAfter("predefined remove action", getAction("predefined update action")); //$NON-NLS-1$ //$NON-NLS-2$

        }
        // Create a menu for controling the view
        MenuManager viewMenu = new MenuManager(Messages.GraphicsActionBarContributor_0_xmen);
        viewMenu.add(getAction("org.eclipse.gef.zoom_in")); //$NON-NLS-1$
        viewMenu.add(getAction("org.eclipse.gef.zoom_out")); //$NON-NLS-1$
        viewMenu.add(getAction("org.eclipse.gef.toggle_grid_visibility")); //$NON-NLS-1$
        viewMenu.add(getAction("org.eclipse.gef.toggle_snapto_geometry")); //$NON-NLS-1$
        // The view menu is added whether or not an Edit menu was found, because it is anchored on
        // the "edit" id of the menu bar itself.
        menubar.insertAfter("edit", viewMenu); //$NON-NLS-1$

        IMenuManager fileMenu = menubar.findMenuUsingPath("file"); //$NON-NLS-1$
        // The export action is added only when a File menu exists, placed after the export group
        // item.
        if (fileMenu != null) {
            fileMenu.insertAfter("talend_export", getAction("export_diagram_action")); //$NON-NLS-1$ //$NON-NLS-2$
        }

    }
}
