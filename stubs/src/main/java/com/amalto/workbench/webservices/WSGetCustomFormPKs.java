// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSGetCustomFormPKs {

    protected String regex;

    public WSGetCustomFormPKs(String regex) {
        this.regex = regex;
    }

    public String getRegex() {
        return regex;
    }
}
