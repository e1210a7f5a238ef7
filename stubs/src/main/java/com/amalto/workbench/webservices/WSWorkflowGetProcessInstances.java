// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSWorkflowGetProcessInstances {

    protected WSWorkflowProcessDefinitionUUID uuid;

    public WSWorkflowGetProcessInstances(WSWorkflowProcessDefinitionUUID uuid) {
        this.uuid = uuid;
    }

    public WSWorkflowProcessDefinitionUUID getUuid() {
        return uuid;
    }
}
