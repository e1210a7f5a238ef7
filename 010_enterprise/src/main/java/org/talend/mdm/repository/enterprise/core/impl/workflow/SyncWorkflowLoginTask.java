/*
 * Login task that, when Bonita is installed, starts the process change event manager and then
 * calls syncProcFilesFromM2B on it. It also reports itself as a command-line task.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.talend.login.AbstractLoginTask;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;

public class SyncWorkflowLoginTask extends AbstractLoginTask implements IRunnableWithProgress {

    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // Without Bonita installed the task does nothing, so neither start nor the sync is called.
        if (WorkflowUtilEx.isInstalledBonita()) {
            ProcChangeEventManager.getInstance().start();
            ProcChangeEventManager.getInstance().syncProcFilesFromM2B();
        }
    }

    @Override
    public boolean isCommandlineTask() {
        return true;
    }
}
