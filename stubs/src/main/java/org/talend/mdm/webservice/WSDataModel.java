// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSDataModel {

    protected String name;

    protected String xsdSchema;

    public WSDataModel(String name, String xsdSchema) {
        this.name = name;
        this.xsdSchema = xsdSchema;
    }

    public String getName() {
        return name;
    }

    public String getXsdSchema() {
        return xsdSchema;
    }
}
