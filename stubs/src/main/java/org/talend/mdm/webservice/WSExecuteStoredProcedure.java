// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSExecuteStoredProcedure {

    protected java.util.List<String> parameters;

    protected WSDataClusterPK wsDataClusterPK;

    protected WSStoredProcedurePK wsStoredProcedurePK;

    public WSExecuteStoredProcedure(java.util.List<String> parameters, WSDataClusterPK wsDataClusterPK, WSStoredProcedurePK wsStoredProcedurePK) {
        this.parameters = parameters;
        this.wsDataClusterPK = wsDataClusterPK;
        this.wsStoredProcedurePK = wsStoredProcedurePK;
    }

    /**
     * Gives the passed list, maybe null; JAXB getters create an empty list instead.
     */
    public java.util.List<String> getParameters() {
        return parameters;
    }

    public WSDataClusterPK getWsDataClusterPK() {
        return wsDataClusterPK;
    }

    public WSStoredProcedurePK getWsStoredProcedurePK() {
        return wsStoredProcedurePK;
    }
}
