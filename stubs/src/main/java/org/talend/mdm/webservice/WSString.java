// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSString {

    protected String value;

    public WSString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
