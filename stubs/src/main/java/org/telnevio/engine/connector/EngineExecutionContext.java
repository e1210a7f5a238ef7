// Stand-in for the workflow engine's execution context of a running connector.
package org.telnevio.engine.connector;

public class EngineExecutionContext {

    private final long processInstanceId;

    public EngineExecutionContext(long processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public long getProcessInstanceId() {
        return processInstanceId;
    }
}
