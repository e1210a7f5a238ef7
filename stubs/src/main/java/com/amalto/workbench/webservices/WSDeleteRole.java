// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSDeleteRole {

    protected WSRolePK wsRolePK;

    public WSDeleteRole(WSRolePK wsRolePK) {
        this.wsRolePK = wsRolePK;
    }

    public WSRolePK getWsRolePK() {
        return wsRolePK;
    }
}
