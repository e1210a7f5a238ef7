package org.talend.mdm.repository.enterprise.core.impl.workflow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;

/**
 * Collects the changes of workflow files for the two-way sync between the MDM workflow folder and the workflow
 * studio: changes made in the UI wait in a queue that one thread works off after {@link #start()}, changes made
 * without UI (import, command line) in a sync list that {@link #syncProcFilesFromM2B()} works off. Each change is
 * applied by an {@link MDMSyncProcWorker}.
 */
public class ProcChangeEventManager {

    private static final Logger LOG = Logger.getLogger(ProcChangeEventManager.class);

    private static final ProcChangeEventManager INSTANCE = new ProcChangeEventManager();

    private final BlockingQueue<ProcChangeEvent> eventQueue = new LinkedBlockingQueue<ProcChangeEvent>();

    private final List<ProcChangeEvent> syncList = new ArrayList<ProcChangeEvent>();

    private Thread worker;

    private ProcChangeEventManager() {
    }

    public static ProcChangeEventManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the thread that applies the queued changes one after another; later calls do nothing.
     */
    public synchronized void start() {
        if (worker != null) {
            return;
        }
        worker = new Thread("Workflow file sync") { //$NON-NLS-1$

            @Override
            public void run() {
                while (true) {
                    try {
                        apply(eventQueue.take());
                    } catch (InterruptedException e) {
                        return;
                    } catch (RuntimeException e) {
                        LOG.error(e.getMessage(), e);
                    }
                }
            }
        };
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Applies the changes of the sync list, then copies the files of every complete workflow of the MDM workflow folder
     * (process and config with their item, and the forms) into the workflow studio's project.
     */
    public void syncProcFilesFromM2B() {
        List<ProcChangeEvent> pending;
        synchronized (this) {
            pending = new ArrayList<ProcChangeEvent>(syncList);
            syncList.clear();
        }
        for (ProcChangeEvent event : pending) {
            apply(event);
        }
        WorkflowHelper helper = WorkflowHelper.getInstance();
        IContainer container = helper.getMWorkflowContainer();
        try {
            if (container == null || !container.exists()) {
                return;
            }
            for (IResource res : container.members()) {
                if (res instanceof IFile && helper.isProcFile((IFile) res)) {
                    IFile[] files = helper.checkAllRepositoryFiles(res.getName());
                    if (files != null) {
                        for (IFile file : files) {
                            helper.syncFiles(file, helper.getBonitaFile(file));
                        }
                    }
                }
            }
        } catch (CoreException e) {
            LOG.error(e.getMessage(), e);
        }
    }

    /**
     * In the studio the change runs as a workspace job; without the platform it runs on the caller's thread (the
     * queue's thread or the sync list's caller), one at a time.
     */
    private void apply(ProcChangeEvent event) {
        MDMSyncProcWorker procWorker = new MDMSyncProcWorker(event);
        if (Platform.isRunning()) {
            procWorker.run();
        } else {
            synchronized (this) {
                procWorker.synchronize();
            }
        }
    }

    public void handleEvent(IFile file, int event, boolean isMDMEvent) {
        putEventQueue(new ProcChangeEvent(file, event, isMDMEvent));
    }

    public void putEventQueue(ProcChangeEvent event) {
        eventQueue.add(event);
    }

    public synchronized void add2SyncList(ProcChangeEvent event) {
        syncList.add(event);
    }
}
