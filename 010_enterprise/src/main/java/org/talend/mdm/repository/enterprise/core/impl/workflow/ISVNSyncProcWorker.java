package org.talend.mdm.repository.enterprise.core.impl.workflow;

import org.talend.core.IService;

/**
 * Waits for SVN to catch up with workflow files that the sync adds or removes (a studio service, given by the SVN
 * plug-in).
 */
public interface ISVNSyncProcWorker extends IService {

    /**
     * Queues a wait until the removed file is gone from SVN.
     */
    void appendWaitRemoveEventWorkUnit(ProcChangeEvent changeEvent);

    /**
     * Waits until the new workflow's process file is in SVN.
     */
    void appendSVNAddEventWatching(String wfName);
}
