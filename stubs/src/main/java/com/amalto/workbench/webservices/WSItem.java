// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSItem {

    protected WSDataClusterPK wsDataClusterPK;

    protected String dataModelName;

    protected String conceptName;

    protected java.util.List<String> ids;

    protected String content;

    public WSItem(WSDataClusterPK wsDataClusterPK, String dataModelName, String conceptName, java.util.List<String> ids, String content) {
        this.wsDataClusterPK = wsDataClusterPK;
        this.dataModelName = dataModelName;
        this.conceptName = conceptName;
        this.ids = ids;
        this.content = content;
    }

    public WSDataClusterPK getWsDataClusterPK() {
        return wsDataClusterPK;
    }

    public String getDataModelName() {
        return dataModelName;
    }

    public String getConceptName() {
        return conceptName;
    }

    public java.util.List<String> getIds() {
        return ids;
    }

    public String getContent() {
        return content;
    }
}
