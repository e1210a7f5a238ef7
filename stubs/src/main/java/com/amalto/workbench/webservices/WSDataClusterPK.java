// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSDataClusterPK {

    protected String pk;

    public WSDataClusterPK(String pk) {
        this.pk = pk;
    }

    public String getPk() {
        return pk;
    }
}
