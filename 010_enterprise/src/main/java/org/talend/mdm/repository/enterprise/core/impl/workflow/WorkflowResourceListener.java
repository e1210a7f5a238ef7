/*
 * Listens to workspace changes and passes events on watched workflow files to the
 * ProcChangeEventManager singleton. resourceChanged ignores events until a workbench exists, full
 * logon has finished and WorkflowUtilEx.isInstalledBonita passes. After that, each POST_CHANGE
 * event outside an import is walked with a delta visitor. The visitor goes down from the workspace
 * root into projects accepted by WorkflowHelper, and passes each watched file and its delta kind
 * to the manager.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.PlatformUI;
import org.talend.commons.CommonsPlugin;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.repository.core.service.ImportService;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;

public class WorkflowResourceListener implements IResourceChangeListener {

	private static boolean enableDebug = CommonsPlugin.isDebugMode();

	WorkflowHelper helper = WorkflowHelper.getInstance();

	static Logger log = Logger.getLogger(WorkflowResourceListener.class);

	private ProcChangeEventManager changeEventManager;

	public WorkflowResourceListener() {
		this.changeEventManager = ProcChangeEventManager.getInstance();
	}

	private Boolean workInUI = null;

    /**
     * A true result is cached for good. A null or false result is checked again on every event, so
     * the listener starts working once the workbench appears.
     */
    private boolean isWorkInUI() {
        if (workInUI == null || !workInUI.booleanValue()) {
            try {
                workInUI = PlatformUI.getWorkbench() != null;
            } catch (Exception e) {
                workInUI = false;
            }
        }

        return workInUI.booleanValue();
    }
    
    private Boolean loginFinished = null;

    /**
     * Checked in the same way as the workbench: once full logon is reported, the check is no
     * longer repeated.
     */
    private boolean isLoginFinished() {

        if (loginFinished == null || !loginFinished.booleanValue()) {
            try {
                loginFinished = ProxyRepositoryFactory.getInstance()
                        .isFullLogonFinished();
            } catch (Exception e) {
                loginFinished = false;
            }
        }
        return loginFinished.booleanValue();
    }

    public void resourceChanged(IResourceChangeEvent event) {
    	
    	if(!isWorkInUI() || !isLoginFinished()){
    		return;
    	}

    	if (!WorkflowUtilEx.isInstalledBonita()){
			return;
    	}
    	
        if (event.getType() == IResourceChangeEvent.POST_CHANGE) {
            // Changes made while an import is running are not forwarded.
            if (!ImportService.isImporting()) {
                updateProcessChangeList(event);
            }
        }

    }
    
    private void updateProcessChangeList(IResourceChangeEvent event) {
        IResourceDelta resourceDelta = event.getDelta();
        if(resourceDelta==null) {
            return;
        }
        IResourceDeltaVisitor visitor = new IResourceDeltaVisitor() {
            public boolean visit(IResourceDelta delta) {
                IResource resource = delta.getResource();

                if (resource instanceof IWorkspaceRoot) {
                    return true;
                }

                IProject project = resource.getProject();
                // Because of operator precedence, a closed project or any project the helper
                // rejects (including a null project) skips the whole subtree.
                if (project != null && !project.isOpen()
                        || !helper.isBonitaProject(project)) {
                    return false;
                }
                if (helper.isWatchedFile(resource)) {
                    // Watched folders are walked into so that the watched files under them are
                    // reached.
                    if (resource instanceof IContainer) {
                        return true;
                    }

                    // In debug mode, each forwarded change is printed to standard output with its
                    // delta kind and path.
                    if (enableDebug) {
                        IPath fullPath = resource.getFullPath();
                        System.out.println("\n>> Event: " + delta.getKind()
                                + " >> " + fullPath);
                    }

                    if (!ImportService.isImporting()) {
                        changeEventManager.handleEvent((IFile) resource,
                                delta.getKind(), false);
                        // Files have no children, so the walk stops here after the event is handed
                        // over.
                        return false;
                    }
                }
                return false;
            }
        };
        try {
            resourceDelta.accept(visitor);
        } catch (CoreException e) {
            log.error(e.getMessage(), e);
        }
    }
	

	

}
