// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSWorkflowProcessDefinitionUUID {

    protected String processName;

    protected String processVersion;

    public WSWorkflowProcessDefinitionUUID(String processName, String processVersion) {
        this.processName = processName;
        this.processVersion = processVersion;
    }

    public String getProcessName() {
        return processName;
    }

    public String getProcessVersion() {
        return processVersion;
    }
}
