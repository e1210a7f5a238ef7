/*
 * Supplies the XML editor with all workflow infos as external info, fetched anew on every call and
 * registered under a fixed id string.
 */
package org.talend.mdm.repository.enterprise.ui.infoholder;

import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;
import com.amalto.workbench.widgets.xmleditor.util.WorkflowInfo;

import org.apache.log4j.Logger;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;

public class RepositoryWorkflowInfoHolder extends ExternalInfoHolder<WorkflowInfo[]> {

    static Logger log = Logger.getLogger(RepositoryWorkflowInfoHolder.class);

    @Override
    public WorkflowInfo[] getExternalInfo() {
        return WorkflowUtilEx.getAllWorkflowInfos();
    }

    public String getId() {
        return "all work flow infos";
    }

}
