// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSProcessInstanceArray {

    protected java.util.List<WSProcessInstance> instance;

    public WSProcessInstanceArray(java.util.List<WSProcessInstance> instance) {
        this.instance = instance;
    }

    public java.util.List<WSProcessInstance> getInstance() {
        return instance;
    }
}
