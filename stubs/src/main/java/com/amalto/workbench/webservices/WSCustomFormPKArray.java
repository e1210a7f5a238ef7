// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSCustomFormPKArray {

    protected java.util.List<WSCustomFormPK> wsCustomFormPK;

    public WSCustomFormPKArray(java.util.List<WSCustomFormPK> wsCustomFormPK) {
        this.wsCustomFormPK = wsCustomFormPK;
    }

    public java.util.List<WSCustomFormPK> getWsCustomFormPK() {
        return wsCustomFormPK;
    }
}
