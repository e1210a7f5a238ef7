/*
 * Checked exception WorkflowUtil throws to wrap any other failure of a workflow deploy.
 */
package org.talend.mdm.workbench.enterprice.utils;

public class MDMWorkflowException extends Exception {

    public MDMWorkflowException() {
        super();
    }

    public MDMWorkflowException(Exception e) {
        super(e);
    }

    private static final long serialVersionUID = 1L;

}
