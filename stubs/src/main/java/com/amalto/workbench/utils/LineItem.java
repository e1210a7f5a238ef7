// Stand-in for the community studio's row of the data container browser: one record's entity, ids and task id.
package com.amalto.workbench.utils;

public class LineItem {

    private final String concept;

    private final String[] ids;

    private final String taskId;

    public LineItem(String concept, String[] ids, String taskId) {
        this.concept = concept;
        this.ids = ids;
        this.taskId = taskId;
    }

    public String getConcept() {
        return concept;
    }

    public String[] getIds() {
        return ids;
    }

    public String getTaskId() {
        return taskId;
    }
}
