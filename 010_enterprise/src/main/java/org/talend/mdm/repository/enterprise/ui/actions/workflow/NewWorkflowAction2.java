/*
 * Add action that creates an empty workflow under the entered name. In SVN projects it also
 * registers that name with the sync worker, so the addition is watched. No repository item is
 * returned, and no editor is opened after creation.
 */
package org.talend.mdm.repository.enterprise.ui.actions.workflow;

import java.util.Collections;

import org.talend.core.model.properties.Item;
import org.talend.mdm.repository.enterprise.core.impl.workflow.ISVNSyncProcWorker;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowHelper;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.ui.actions.AbstractSimpleAddAction;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;

public class NewWorkflowAction2 extends AbstractSimpleAddAction {

    /**
     * Evaluated once when the class loads and shared by all instances.
     */
    private static boolean isSvnProject = WorkflowHelper.getInstance().isSVNProject();
    
    WorkflowHelper helper = WorkflowHelper.getInstance();
    
    @Override
    protected String getDialogTitle() {
        return MessagesE.NewWorkflowAction2_title;
    }

    @Override
    protected Item createServerObject(String key) {

        WorkflowUtil.createNewWorkflow(key, Collections.emptyList());
        appendSVNAddEventWatching(key);
        return null;
    }
    
    protected void appendSVNAddEventWatching(String wfName) {
        if(isSvnProject){
            ISVNSyncProcWorker svnSyncProcWorker = helper.getSVNSyncProcWorker();
            // If there is no worker, watching is skipped without any message.
            if(svnSyncProcWorker!=null)
                svnSyncProcWorker.appendSVNAddEventWatching(wfName);
        }
    }
    protected boolean runOpenActionAfterCreation(Item item) {
        return false;
    }
}
