// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSGetDataModel {

    protected WSDataModelPK wsDataModelPK;

    public WSGetDataModel(WSDataModelPK wsDataModelPK) {
        this.wsDataModelPK = wsDataModelPK;
    }

    public WSDataModelPK getWsDataModelPK() {
        return wsDataModelPK;
    }
}
