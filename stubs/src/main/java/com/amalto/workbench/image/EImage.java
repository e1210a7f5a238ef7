// Stand-in for the studio's catalogue of icon paths.
package com.amalto.workbench.image;

public enum EImage {
    ADD_OBJ("icons/add_obj.gif"), //$NON-NLS-1$
    COMPLETE_TSK("icons/complete_tsk.gif"), //$NON-NLS-1$
    DELETE_OBJ("icons/delete_obj.gif"), //$NON-NLS-1$
    DOTS_BUTTON("icons/dots_button.gif"), //$NON-NLS-1$
    EDIT_OBJ("icons/edit_obj.gif"), //$NON-NLS-1$
    ELEMENTS_OBJ("icons/elements_obj.gif"), //$NON-NLS-1$
    ERROR("icons/error.gif"), //$NON-NLS-1$
    FIELD("icons/field.gif"), //$NON-NLS-1$
    FLDR_OBJ("icons/fldr_obj.gif"), //$NON-NLS-1$
    INCOMPLETE_TSK("icons/incomplete_tsk.gif"), //$NON-NLS-1$
    JOB("icons/job.gif"), //$NON-NLS-1$
    KEYS("icons/keys.gif"), //$NON-NLS-1$
    NEXT_NAV("icons/next_nav.gif"), //$NON-NLS-1$
    PREV_NAV("icons/prev_nav.gif"), //$NON-NLS-1$
    PRIMARYKEY("icons/primarykey.gif"), //$NON-NLS-1$
    SELECT_NEWXPATH("icons/select_newxpath.gif"), //$NON-NLS-1$
    WORKFLOW_PROCESS("icons/workflow_process.gif"); //$NON-NLS-1$

    private final String path;

    EImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
