// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSDataModelPKArray {

    protected java.util.List<WSDataModelPK> wsDataModelPKs;

    public WSDataModelPKArray(java.util.List<WSDataModelPK> wsDataModelPKs) {
        this.wsDataModelPKs = wsDataModelPKs;
    }

    public java.util.List<WSDataModelPK> getWsDataModelPKs() {
        return wsDataModelPKs;
    }
}
