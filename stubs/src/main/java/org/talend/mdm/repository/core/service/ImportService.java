// Stand-in for the community MDM repository's import service: whether an import of server objects is running.
package org.talend.mdm.repository.core.service;

public final class ImportService {

    private static final Object LOCK = new Object();

    private static boolean importing;

    private ImportService() {
    }

    public static boolean isImporting() {
        synchronized (LOCK) {
            return importing;
        }
    }

    public static void setImporting(boolean value) {
        synchronized (LOCK) {
            importing = value;
            LOCK.notifyAll();
        }
    }

    /** Returns once no import runs. */
    public static void blockUntilFinish() throws InterruptedException {
        synchronized (LOCK) {
            while (importing) {
                LOCK.wait();
            }
        }
    }
}
