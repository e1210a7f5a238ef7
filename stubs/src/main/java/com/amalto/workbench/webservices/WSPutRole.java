// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSPutRole {

    protected WSRole wsRole;

    public WSPutRole(WSRole wsRole) {
        this.wsRole = wsRole;
    }

    public WSRole getWsRole() {
        return wsRole;
    }
}
