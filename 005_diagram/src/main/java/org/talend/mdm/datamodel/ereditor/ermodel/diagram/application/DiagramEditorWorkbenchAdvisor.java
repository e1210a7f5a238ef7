/*
 * Sets up the workbench so new windows open in the perspective given by PERSPECTIVE_ID, layout is
 * kept across sessions, and each window is handed to a DiagramEditorWorkbenchWindowAdvisor.
 */
package org.talend.mdm.datamodel.ereditor.ermodel.diagram.application;

import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class DiagramEditorWorkbenchAdvisor extends WorkbenchAdvisor {
	
	/**
	 * The same id that DiagramEditorPerspective adds as a perspective shortcut.
	 */
	public static final String PERSPECTIVE_ID = "org.talend.mdm.datamodel.ereditor.ermodel.diagram.ERmodelPerspective";

    public String getInitialWindowPerspectiveId()
    {
        return PERSPECTIVE_ID;
    }



	public void initialize(IWorkbenchConfigurer configurer) {
		super.initialize(configurer);
        // Makes the workbench save window and perspective state on shutdown and restore it at the
        // next start.
        configurer.setSaveAndRestore(true);
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new DiagramEditorWorkbenchWindowAdvisor(configurer);
	}
	
}
