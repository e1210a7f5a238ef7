// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSPutItem {

    protected WSDataClusterPK wsDataClusterPK;

    protected String xmlString;

    protected WSDataModelPK wsDataModelPK;

    public WSPutItem(WSDataClusterPK wsDataClusterPK, String xmlString, WSDataModelPK wsDataModelPK) {
        this.wsDataClusterPK = wsDataClusterPK;
        this.xmlString = xmlString;
        this.wsDataModelPK = wsDataModelPK;
    }

    public WSDataClusterPK getWsDataClusterPK() {
        return wsDataClusterPK;
    }

    public String getXmlString() {
        return xmlString;
    }

    public WSDataModelPK getWsDataModelPK() {
        return wsDataModelPK;
    }
}
