// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSItemPKsByCriteriaResponseResults {

    protected WSItemPK wsItemPK;

    public WSItemPKsByCriteriaResponseResults(WSItemPK wsItemPK) {
        this.wsItemPK = wsItemPK;
    }

    protected String taskId;

    public WSItemPKsByCriteriaResponseResults(WSItemPK wsItemPK, String taskId) {
        this.wsItemPK = wsItemPK;
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public WSItemPK getWsItemPK() {
        return wsItemPK;
    }
}
