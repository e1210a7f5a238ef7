package org.talend.mdm.workbench.enterprice.utils;

/**
 * A runnable that hands a value back to the thread that ran it (for example through Display.syncExec).
 */
public abstract class AbstractRunnableWithResult<T> implements Runnable {

    private T result;

    public void setResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
