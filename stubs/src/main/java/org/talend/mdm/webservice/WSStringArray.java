// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSStringArray {

    protected java.util.List<String> strings;

    public WSStringArray(java.util.List<String> strings) {
        this.strings = strings;
    }

    public java.util.List<String> getStrings() {
        return strings;
    }
}
