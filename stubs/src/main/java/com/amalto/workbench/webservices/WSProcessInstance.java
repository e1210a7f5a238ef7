// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSProcessInstance {

    protected String id;

    public WSProcessInstance(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
