// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSWorkflowProcessDefinitionUUIDArray {

    protected java.util.List<WSWorkflowProcessDefinitionUUID> wsWorkflowProcessDefinitions;

    public WSWorkflowProcessDefinitionUUIDArray(java.util.List<WSWorkflowProcessDefinitionUUID> wsWorkflowProcessDefinitions) {
        this.wsWorkflowProcessDefinitions = wsWorkflowProcessDefinitions;
    }

    public java.util.List<WSWorkflowProcessDefinitionUUID> getWsWorkflowProcessDefinitions() {
        return wsWorkflowProcessDefinitions;
    }
}
