// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSProcessTaskInstanceArray {

    protected java.util.List<WSProcessTaskInstance> wstaskinstance;

    public WSProcessTaskInstanceArray(java.util.List<WSProcessTaskInstance> wstaskinstance) {
        this.wstaskinstance = wstaskinstance;
    }

    public java.util.List<WSProcessTaskInstance> getWstaskinstance() {
        return wstaskinstance;
    }
}
