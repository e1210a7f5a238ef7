package org.talend.mdm.repository.enterprise.core.impl.workflow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.eclipse.core.resources.IFile;

/**
 * Collects the changes of workflow files for the two-way sync between the MDM workflow folder and the workflow
 * studio: changes made in the UI wait in a queue, changes made without UI (import, command line) in a sync list.
 */
public class ProcChangeEventManager {

    private static final ProcChangeEventManager INSTANCE = new ProcChangeEventManager();

    private final BlockingQueue<ProcChangeEvent> eventQueue = new LinkedBlockingQueue<ProcChangeEvent>();

    private final List<ProcChangeEvent> syncList = new ArrayList<ProcChangeEvent>();

    private ProcChangeEventManager() {
    }

    public static ProcChangeEventManager getInstance() {
        return INSTANCE;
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
