// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSPutDataCluster {

    protected WSDataCluster wsDataCluster;

    public WSPutDataCluster(WSDataCluster wsDataCluster) {
        this.wsDataCluster = wsDataCluster;
    }

    public WSDataCluster getWsDataCluster() {
        return wsDataCluster;
    }
}
