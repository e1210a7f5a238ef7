/*
 * Builds the first page layout for the diagram perspective: the editor area stays visible, an
 * outline folder is docked to its right, and a property sheet folder is split off below that
 * outline folder.
 */
package org.talend.mdm.datamodel.ereditor.ermodel.diagram.application;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class DiagramEditorPerspective implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(true);
		
		layout.addPerspectiveShortcut("org.talend.mdm.datamodel.ereditor.ermodel.diagram.ERmodelPerspective");
		
		IFolderLayout outlineFolderLayout = layout.createFolder("right", IPageLayout.RIGHT, 0.6f, layout.getEditorArea()); 
		
		outlineFolderLayout.addView(IPageLayout.ID_OUTLINE);
		
		// "right" refers to the folder id created above, so this folder can only be created after
		// that one exists.
		IFolderLayout propertysheetFolder = layout.createFolder("bottomRight", IPageLayout.BOTTOM, 0.6f, "right");
		
		propertysheetFolder.addView("org.eclipse.ui.views.PropertySheet");
	}

}
