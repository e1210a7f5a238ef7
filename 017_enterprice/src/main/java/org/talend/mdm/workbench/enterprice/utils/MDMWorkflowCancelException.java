/*
 * Checked exception WorkflowUtil throws when a deploy has no process, is declined, or meets a
 * Bonita error.
 */
package org.talend.mdm.workbench.enterprice.utils;

public class MDMWorkflowCancelException extends Exception {

    public MDMWorkflowCancelException() {
        super();
    }

    public MDMWorkflowCancelException(Exception e) {
        super(e);
    }

    private static final long serialVersionUID = 1L;

}
