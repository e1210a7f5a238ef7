// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSWorkflowGetTaskList {

    protected String processinstanceuuid;

    public WSWorkflowGetTaskList(String processinstanceuuid) {
        this.processinstanceuuid = processinstanceuuid;
    }

    public String getProcessinstanceuuid() {
        return processinstanceuuid;
    }
}
