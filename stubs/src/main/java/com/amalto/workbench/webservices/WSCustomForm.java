// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSCustomForm {

    protected String name;

    protected String xml;

    public WSCustomForm(String name, String xml) {
        this.name = name;
        this.xml = xml;
    }

    public String getName() {
        return name;
    }

    public String getXml() {
        return xml;
    }
}
