// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSGetRole {

    protected WSRolePK wsRolePK;

    public WSGetRole(WSRolePK wsRolePK) {
        this.wsRolePK = wsRolePK;
    }

    public WSRolePK getWsRolePK() {
        return wsRolePK;
    }
}
