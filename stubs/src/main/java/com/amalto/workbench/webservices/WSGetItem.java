// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSGetItem {

    protected WSItemPK wsItemPK;

    public WSGetItem(WSItemPK wsItemPK) {
        this.wsItemPK = wsItemPK;
    }

    public WSItemPK getWsItemPK() {
        return wsItemPK;
    }
}
