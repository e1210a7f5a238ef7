// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSRolePKArray {

    protected java.util.List<WSRolePK> wsRolePK;

    public WSRolePKArray(java.util.List<WSRolePK> wsRolePK) {
        this.wsRolePK = wsRolePK;
    }

    public java.util.List<WSRolePK> getWsRolePK() {
        return wsRolePK;
    }
}
