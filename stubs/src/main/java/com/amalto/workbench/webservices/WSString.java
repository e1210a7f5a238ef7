// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSString {

    protected String value;

    public WSString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
