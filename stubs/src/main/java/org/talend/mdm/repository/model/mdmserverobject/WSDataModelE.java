// Stand-in for the community MDM repository's data model: its XSD schema text.
package org.talend.mdm.repository.model.mdmserverobject;

public class WSDataModelE extends MDMServerObject {

    private String xsdSchema;

    public String getXsdSchema() {
        return xsdSchema;
    }

    public void setXsdSchema(String xsdSchema) {
        this.xsdSchema = xsdSchema;
    }
}
