// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSCustomFormPK {

    protected String pk;

    public WSCustomFormPK(String pk) {
        this.pk = pk;
    }

    public String getPk() {
        return pk;
    }
}
