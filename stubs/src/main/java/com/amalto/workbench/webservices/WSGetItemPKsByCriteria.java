// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSGetItemPKsByCriteria {

    protected WSDataClusterPK wsDataClusterPK;

    protected String conceptName;

    protected int skip;

    protected int maxItems;

    public WSGetItemPKsByCriteria(WSDataClusterPK wsDataClusterPK, String conceptName, int skip, int maxItems) {
        this.wsDataClusterPK = wsDataClusterPK;
        this.conceptName = conceptName;
        this.skip = skip;
        this.maxItems = maxItems;
    }

    public WSDataClusterPK getWsDataClusterPK() {
        return wsDataClusterPK;
    }

    public String getConceptName() {
        return conceptName;
    }

    public int getSkip() {
        return skip;
    }

    public int getMaxItems() {
        return maxItems;
    }
}
