// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSProcessTaskInstance {

    protected String state;

    public WSProcessTaskInstance(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
