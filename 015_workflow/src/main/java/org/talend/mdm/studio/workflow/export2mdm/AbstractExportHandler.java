/*
 * Shared helpers for export commands: finding the active editor, checking that it is the process
 * diagram editor, and asking the user to choose an MDM server definition.
 */
package org.talend.mdm.studio.workflow.export2mdm;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.studio.workflow.i18n.Messages;
import org.talend.mdm.workbench.serverexplorer.ui.dialogs.SelectServerDefDialog;

public abstract class AbstractExportHandler extends AbstractHandler {
	
	/**
	 * Opens the server selection dialog on the active window's shell. It returns the chosen
	 * definition, or null when the dialog closes without OK.
	 */
	protected MDMServerDef getDeployServerDef() {
		final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		final SelectServerDefDialog dlg = new SelectServerDefDialog(shell);
		if(dlg.open() == Window.OK){
			return dlg.getSelectedServerDef();
		}
		return null;
	}
	
	/**
	 * Returns null when there is no active window or page, so callers must handle null.
	 */
	protected IEditorPart getActiveEditor(){
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null
				&& PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage() != null) {
			return PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage().getActiveEditor();
		}
		return null;
	}
	
	/**
	 * Compares the editor's runtime class name exactly, so a subclass of the diagram editor does
	 * not pass. On failure it shows an error dialog with no parent shell and then returns false.
	 */
	protected boolean isWorkflowEditorActive(IEditorPart editor){
		if (!"org.telnevio.studio.model.process.diagram.part.ProcessDiagramEditor".equals(editor.getClass().getName())) { //$NON-NLS-1$
			MessageDialog.openError(null, Messages.Export2MDMServerHandler_title, Messages.Export2MDMServerHandler_openWorkflowAndFocus);
			return false;
		}
		return true;
	}

}
