package org.talend.mdm.workflow.client;

/**
 * Thrown when the current user has no right to read or write a field of the process context.
 */
public class WorkflowAccessRightException extends Exception {

    private static final long serialVersionUID = 1L;

    public WorkflowAccessRightException(String message) {
        super(message);
    }
}
