/*
 * Blocks until SVN reflects a change to a workflow file by polling the global SVN handler once a
 * second, for at most MAX_TRY tries. appendWaitRemoveEventWorkUnit wraps the wait in a repository
 * work unit run by the proxy repository factory, and waits on the MDM target of the event's proc
 * file. appendSVNAddEventWatching polls directly on the caller's thread for a proc file whose name
 * is built from the workflow name. In both waits, errors from the handler are logged and count as
 * a used try, and neither method reports whether the wait ended by success or by running out of
 * tries.
 */
package org.talend.mdm.repository.svn.core.workflow;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.talend.commons.exception.LoginException;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.repository.enterprise.core.impl.workflow.ISVNSyncProcWorker;
import org.talend.mdm.repository.enterprise.core.impl.workflow.ProcChangeEvent;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowHelper;
import org.talend.repository.RepositoryWorkUnit;
import org.talend.repository.model.IProxyRepositoryFactory;
import org.talend.repository.svnprovider.SvnEclipseHandlerFactory;
import org.talend.repository.svnprovider.SvnHandler;
import org.tigris.subversion.javahl.Status;

public class SVNSyncProcWorker implements ISVNSyncProcWorker{

    private static final Logger LOG = Logger.getLogger(SVNSyncProcWorker.class);

    /**
     * With the one-second sleep, each wait gives up after about five seconds.
     */
    private static final int MAX_TRY = 5;

    /**
     * Shared singleton that recognizes proc files and resolves their MDM counterparts.
     */
    WorkflowHelper helper = WorkflowHelper.getInstance();
    
    public void appendWaitRemoveEventWorkUnit(final ProcChangeEvent changeEvent) {
        IProxyRepositoryFactory factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();
        // The factory runs this unit; its body only waits and writes nothing.
        RepositoryWorkUnit<Object> workUnit = new RepositoryWorkUnit<Object>(
                "BonitaSyncProcWorker wait remove operation", this) { //$NON-NLS-1$
            
            // Polls SVN until the file is gone or deleted, at most MAX_TRY times
            private void waitUntilTimeout(String path){
                int count = 0;
                while (count < MAX_TRY) {
                    try {
                        SvnHandler svnHandler = SvnEclipseHandlerFactory.getGlobalHandler().getSvnHandler();
                        Status status = svnHandler.singleStatus(path, false);
                        // A null status ends the wait just as a deleted entry does.
                        if (status == null || svnHandler.info(path).isDeleted()) {
                            break;
                        }
                    } catch (Exception ex) {
                        LOG.error("Error occurred when invoking svn handler.", ex); //$NON-NLS-1$
                    }
                    try {
                        // The counter is bumped on every pass, so a pass whose check threw still
                        // uses up one try.
                        count++;
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
            }

            protected void run() throws LoginException, PersistenceException {
                IFile bfile = changeEvent.getFile();
                if( helper.isProcFile(bfile)){
                    if (helper.isProcFile(bfile)) {
                        // The wait targets the filesystem location of the MDM target file, not the
                        // event's own file.
                        String path = WorkflowHelper.getInstance().getMDMTargetFile(bfile).getLocation().toOSString();
                        waitUntilTimeout(path);
                    }
                }
            }
        };
        workUnit.setFilesModifiedOutsideOfRWU(true);
        workUnit.setAvoidUnloadResources(true);
        // The two flags are set before this call so they are in effect when the factory runs the
        // unit.
        factory.executeRepositoryWorkUnit(workUnit);
    }

    public void appendSVNAddEventWatching(String wfName) {
        // Example: wfName "Order" gives "Order-1.0.proc", which getMDMFile turns into an absolute
        // OS path.
        String procFileName = wfName + "-1.0.proc"; //$NON-NLS-1$
        String path = WorkflowHelper.getInstance().getMDMFile(procFileName).getLocation().toOSString();
        // Polls SVN until the file is in SVN or has no status, at most MAX_TRY times
        int count = 0;
        while (count < MAX_TRY) {
            try {
                SvnHandler svnHandler = SvnEclipseHandlerFactory.getGlobalHandler().getSvnHandler();
                Status status = svnHandler.singleStatus(path, false);
                // Unlike the remove wait, success here means the path is in SVN, though a null
                // status also ends the loop.
                if (status == null || svnHandler.isInSvn(path)) {
                    break;
                }
            } catch (Exception ex) {
                LOG.error("Error occurred when invoking svn hanvler.", ex); //$NON-NLS-1$
            }
            try {
                count++;
                // This runs on the calling thread, so the caller blocks for up to about five
                // seconds.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
    }

}
