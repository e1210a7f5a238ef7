// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSItemPK {

    protected WSDataClusterPK wsDataClusterPK;

    protected String conceptName;

    protected java.util.List<String> ids;

    public WSItemPK(WSDataClusterPK wsDataClusterPK, String conceptName, java.util.List<String> ids) {
        this.wsDataClusterPK = wsDataClusterPK;
        this.conceptName = conceptName;
        this.ids = ids;
    }

    public WSDataClusterPK getWsDataClusterPK() {
        return wsDataClusterPK;
    }

    public String getConceptName() {
        return conceptName;
    }

    /**
     * Gives the passed list, maybe null; JAXB getters create empty lists.
     */
    public java.util.List<String> getIds() {
        return ids;
    }
}
