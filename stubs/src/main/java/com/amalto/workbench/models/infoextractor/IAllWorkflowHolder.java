// Stand-in for the studio's source of all workflow names.
package com.amalto.workbench.models.infoextractor;

public interface IAllWorkflowHolder {

    String[] getAllWorkflows();

    boolean hasWorkflow();
}
