/*
 * Command handler that deploys the workflow shown in the active process editor to an MDM server
 * the user picks. execute checks the editor through the base class helpers, asks for the server,
 * then calls doDeploy. It shows a success message only when doDeploy returns true. doDeploy builds
 * a server tree root from the definition, hands it to the workflow deployment utility and, on
 * success, records the server for that workflow.
 */
package org.talend.mdm.studio.workflow.export2mdm;

import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.service.IUpdateLastServerService;
import com.amalto.workbench.utils.UserInfo;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorPart;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.studio.workflow.i18n.Messages;
import org.talend.mdm.workbench.enterprice.utils.MDMWorkflowCancelException;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;

public class Export2MDMServerHandler extends AbstractExportHandler{
	
	static Logger log = Logger.getLogger(Export2MDMServerHandler.class);

	@Override
	public Object execute(ExecutionEvent e) throws ExecutionException {
		
		// Each failed check ends the command with null after showing at most one error dialog.
		IEditorPart editor = getActiveEditor();
		if (editor == null) {
			MessageDialog.openError(null, Messages.Export2MDMServerHandler_title, Messages.Export2MDMServerHandler_openWorkflow);
			return null;
		}
		if(!isWorkflowEditorActive(editor)){
			return null;
		}

		final MDMServerDef serverDef = getDeployServerDef();
		// A cancelled server dialog gives null, so deployment is skipped without any message.
		if (serverDef != null && doDeploy(editor, serverDef)) {
			MessageDialog.openInformation(null, Messages.Export2MDMServerHandler_title,
					Messages.Export2MDMServerHandler_successfulDeployment);
		}
		return null;
	}
	
	/**
	 * Returns false on cancellation or on any exception (logged at debug level; a failed deployment
	 * has already shown its error). When the editor has no workflow view object the deployment
	 * still counts as successful, but the last server is not remembered.
	 */
	public boolean doDeploy(IEditorPart editor, MDMServerDef serverDef){
		// This is a second editor check through WorkflowUtilEx, and failing it returns false
		// without any message.
		if(!WorkflowUtilEx.isWorkflowEditor(editor)){
			return false;
		}
		
		try {
			TreeObject serverRoot = getServerRoot(serverDef);
			WorkflowUtil.deployWorkflowProcess(serverRoot);
			
			IRepositoryViewObject workflowViewObject = WorkflowUtilEx.getWorkflowViewObject(editor);
			if(workflowViewObject != null){
				updateLastServerDefInfo(serverDef, workflowViewObject);
			}
			return true;
		}
		catch (Exception ex) {
			// Cancellation is neither logged nor reported to the user.
			if(ex instanceof MDMWorkflowCancelException){
				return false;
			}
			log.debug(ex.getMessage(), ex);
			return false;
		}
	}
	
	private void updateLastServerDefInfo(MDMServerDef ser, IRepositoryViewObject workflowViewObject){
        // The service is fetched from the global service registry on each call.
        IUpdateLastServerService service = (IUpdateLastServerService) GlobalServiceRegister
                .getDefault().getService(IUpdateLastServerService.class);
        service.updateLastServerDefInfo(ser, workflowViewObject);
	}
	
	/**
	 * Builds a root with a null parent and 0 as its third argument, using the host as its name and
	 * the endpoint URL as its address. It then attaches a UserInfo carrying the same user,
	 * password and URL.
	 */
	private TreeObject getServerRoot(MDMServerDef serverDef){
		String serverName = serverDef.getHost();
		String username = serverDef.getUser();
		String password = serverDef.getPasswd();
		String endpointaddress = serverDef.getUrl();

		// A null password becomes an empty string inside the user:password text, while the
		// UserInfo below still receives the original value.
		TreeParent serverRoot = new TreeParent(serverName,null,0,endpointaddress,username+":"+(password==null?"":password) );//$NON-NLS-1$ //$NON-NLS-2$
		UserInfo user = new UserInfo();
		user.setUsername(username);
		user.setPassword(password);
		user.setServerUrl(endpointaddress);
		serverRoot.setUser(user);
		return serverRoot;
	}
	
}
