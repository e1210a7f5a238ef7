// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSExistsDataCluster {

    protected WSDataClusterPK wsDataClusterPK;

    public WSExistsDataCluster(WSDataClusterPK wsDataClusterPK) {
        this.wsDataClusterPK = wsDataClusterPK;
    }

    public WSDataClusterPK getWsDataClusterPK() {
        return wsDataClusterPK;
    }
}
