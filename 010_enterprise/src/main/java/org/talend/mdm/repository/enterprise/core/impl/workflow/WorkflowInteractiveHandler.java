/*
 * Deploys workflow repository items to an MDM server, removes them from it and opens their
 * editors. deploy calls deployProcess, which turns the code from deployWorkflowProcess into two
 * instance flags: -1 means cancelled, 0 means failed and 1 means succeeded. deploy then throws
 * OperationCanceledException if the cancel flag is set, or else returns the opposite of
 * failDeploy. Both deploy and doRemove pass WorkflowUtil a server-root tree node built by
 * getServerRoot, which carries the endpoint and credentials, together with the process model
 * loaded from the item's file. Dialogs and editors are run on the SWT display thread.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.utils.UserInfo;
import com.amalto.workbench.utils.XtentisException;
import com.amalto.workbench.webservices.TMDMService;

import org.apache.log4j.Logger;
import org.telnevio.studio.model.process.MainProcess;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.core.command.deploy.AbstractDeployCommand;
import org.talend.mdm.repository.core.service.interactive.AbstractInteractiveHandler;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.mdm.workbench.enterprice.utils.AbstractRunnableWithResult;
import org.talend.mdm.workbench.enterprice.utils.MDMWorkflowCancelException;
import org.talend.mdm.workbench.enterprice.utils.MDMWorkflowException;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;

public class WorkflowInteractiveHandler extends AbstractInteractiveHandler {
    

    /**
     * Returns true only when a workbench exists; PlatformUI.getWorkbench throws when none is
     * running, and the catch turns that into false.
     */
    private boolean isWorkInUI() {
        try {
            if (PlatformUI.getWorkbench() != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    
	static Logger log = Logger.getLogger(WorkflowInteractiveHandler.class);
	/**
	 * Whether the last deploy failed; only a 0 or 1 result or an exception in deploy overwrites
	 * it.
	 */
	private boolean failDeploy;
	/**
	 * Set when a deploy was cancelled; deploy clears it just before throwing, so the next deploy
	 * on the same handler starts clear.
	 */
	private boolean shouldThrowException = false;

	@Override
	public ERepositoryObjectType getRepositoryObjectType() {
		return IServerObjectRepositoryType.TYPE_WORKFLOW;
	}

	@Override
	public String getLabel() {
		return MessagesE.WorkflowInteractiveHandler_label;
	}

	private void cancelDeploy() {
		this.failDeploy = true;
		this.shouldThrowException = true;
	}

	/**
	 * Result codes map to flags: -1 (cancelled) sets shouldThrowException, 0 sets failDeploy, 1
	 * clears it and returns true. Any other code returns false and leaves both flags unchanged.
	 */
	private boolean deployProcess(final IRepositoryViewObject viewObj,
			final MDMServerDef serverDef, boolean isSlient) throws Exception {

		int returnValue = deployWorkflowProcess(viewObj, serverDef, isSlient);

		switch (returnValue) {
		case -1:
			this.shouldThrowException = true;
			return false;
		case 0:
			this.failDeploy = true;
			return false;
		case 1:
			this.failDeploy = false;
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean openEditor(final IRepositoryViewObject viewObj,final IRepositoryViewEditorInput editorInput,boolean isSync) {
	    // Opens a new editor when the item is not open yet, and otherwise brings the existing
	    // editor to the front. The result records whether a new editor was requested.
	    AbstractRunnableWithResult<Boolean> runnable = new AbstractRunnableWithResult<Boolean>(){
            @Override
            public void run() {
                IEditorReference openedInEditor = RepositoryResourceUtil.isOpenedInEditor(viewObj);
                boolean needOpen = openedInEditor == null;
                IWorkbenchPage activePage= PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
                if (needOpen) {
                    try {
                        activePage.openEditor(editorInput,editorInput.getEditorId());
                    } catch (PartInitException ex) {
                        log.error(ex.getMessage(),ex);
                    }
                } else {
                    activePage.activate(openedInEditor.getPart(true));
                }
                setResult(needOpen);
            }
	    };
	    // syncExec waits for the UI thread, so the runnable's result is ready to return. asyncExec
	    // returns at once, before the runnable has run, so false is returned.
	    if(isSync){
	        Display.getDefault().syncExec(runnable);
	        return runnable.getResult();
	    }  else {
	        Display.getDefault().asyncExec(runnable);
	        return false;
	    }
		
	}

	@Override
	public boolean deploy(AbstractDeployCommand cmd) throws XtentisException {

		IRepositoryViewObject viewObj = cmd.getViewObject();
		MDMServerDef serverDef = cmd.getServerDef();
		WorkflowActionProvider actionProvider = new WorkflowActionProvider();
		IRepositoryViewEditorInput editorInput =actionProvider.getOpenEditorInput(viewObj);
		editorInput.setVersion(viewObj.getVersion());
		
		try {
			// Passes false for the silent flag, so a successful deploy shows an information
			// dialog.
			this.deployProcess(viewObj, serverDef, false);
		} catch (Exception e) {
			this.failDeploy = true;
			log.error(e.getMessage(), e);
		}

		if (shouldThrowException) {
			shouldThrowException = false;
			throw new OperationCanceledException();
		} 
		
		return !failDeploy;

	}

	/**
	 * Returns 1 when the server gives back a tree object, and -1 on MDMWorkflowCancelException. It
	 * returns 0 on MDMWorkflowException, when no process file is found or when the server returns
	 * null. Any other exception shows an error dialog when a workbench exists and is then
	 * rethrown.
	 */
	public int deployWorkflowProcess(IRepositoryViewObject viewObj,
			MDMServerDef serverDef, boolean isSilent) throws Exception {

		boolean deployflag = false;
		try {
			IFile file = WorkflowUtil.getBonitaProcessFile(viewObj);
			// With no process file, the method returns 0 and shows no message.
			if (file != null) {
				MainProcess mainProcess = WorkflowUtil
						.loadMainProcess(file);
				TreeObject obj = null;
				try {
					obj = WorkflowUtil.deployWorkflowProcess(
							getServerRoot(serverDef), mainProcess);
				} catch (MDMWorkflowException e) {
					return 0;
				} catch (MDMWorkflowCancelException e) {
					return -1;
				}
				if (obj != null) {
					// The silent flag hides only the success dialog; the error dialog in the catch
					// below is still shown.
					if(!isSilent){
						openMessage(MessagesE.WorkflowInteractiveHandler_exportToMDM,
							MessagesE.WorkflowInteractiveHandler_deploySuccessful,false);
					}
					deployflag = true;
				}
			}
		} catch (final Exception ex) {
			if(isWorkInUI()){
				openMessage(MessagesE.WorkflowInteractiveHandler_exportToMDM,
					MessagesE.WorkflowInteractiveHandler_deployFail
					+ ex.getLocalizedMessage(),true);
			}
			
			throw ex;
		}

		return deployflag ? 1 : 0;
	}


	/**
	 * Shows an error dialog when b is true and an information dialog otherwise. syncExec blocks
	 * the caller until the dialog is closed.
	 */
	private void openMessage(final String title,final String msg, final boolean b) {
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				if (b) {
					MessageDialog.openError(null, title, msg);
				} else {
					MessageDialog.openInformation(null, title, msg);
				}
			}
		});
	}

	private TreeObject getServerRoot(MDMServerDef serverDef) {
		String serverName = serverDef.getHost();
		String username = serverDef.getUser();
		String password = serverDef.getPasswd();
		String endpointaddress = new StringBuilder().append(
				serverDef.getProtocol()).append(serverDef.getHost()).append(
				":").append(serverDef.getPort()).append(serverDef.getPath())
				.toString();
		TreeParent serverRoot = new TreeParent(serverName, null,
				0, endpointaddress, username + ":"
						+ (password == null ? "" : password));
		UserInfo user = new UserInfo();
		user.setUsername(username);
		user.setPassword(password);
		user.setServerUrl(endpointaddress);
		serverRoot.setUser(user);

		return serverRoot;
	}

	/**
	 * Returns true only after the workflow is deleted on the server. It returns false when there
	 * is no view object or process file, or when loading, the deployed check or the delete fails.
	 * It throws XtentisException when the process is not deployed.
	 */
	@Override
	public boolean doRemove(TMDMService service, AbstractDeployCommand cmd)
			throws XtentisException {

		MDMServerDef serverDef = cmd.getServerDef();
		IRepositoryViewObject viewObject = cmd.getViewObject();
		if (viewObject != null) {
			final IFile file = WorkflowUtil.getBonitaProcessFile(viewObject);
			if (file != null) {
				MainProcess mainProcess = null;

				boolean deployed = false;
				TreeObject serverRoot = null;
				try {
					mainProcess = WorkflowUtil
							.loadMainProcess(file);
					serverRoot = getServerRoot(serverDef);
					deployed = WorkflowUtil.isDeployed(serverRoot,
							mainProcess);
				} catch (Exception e) {
					log.error(e.getMessage(), e);
					return false;
				}

				if (deployed) {
					try {
						WorkflowUtil.deleteWorkflow(serverRoot,
								mainProcess);
						return true;
					} catch (Exception e) {
						log.error(e.getMessage(), e);
						return false;
					}
				} else {
					throw new XtentisException(
							MessagesE
									.bind(MessagesE.WorkflowInteractiveHandler_NotFoundWorkflow,viewObject.getLabel()));
				}
			}
		}
		return false;
	}
}
