// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSRegexDataModelPKs {

    protected String regex;

    public WSRegexDataModelPKs(String regex) {
        this.regex = regex;
    }

    public String getRegex() {
        return regex;
    }
}
