// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSDataModelPK {

    protected String pk;

    public WSDataModelPK(String pk) {
        this.pk = pk;
    }

    public String getPk() {
        return pk;
    }
}
