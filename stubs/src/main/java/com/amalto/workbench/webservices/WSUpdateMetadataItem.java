// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSUpdateMetadataItem {

    protected WSItemPK wsItemPK;

    protected String taskId;

    public WSUpdateMetadataItem(WSItemPK wsItemPK, String taskId) {
        this.wsItemPK = wsItemPK;
        this.taskId = taskId;
    }

    public WSItemPK getWsItemPK() {
        return wsItemPK;
    }

    public String getTaskId() {
        return taskId;
    }
}
