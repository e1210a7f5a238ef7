package org.talend.mdm.workbench.enterprice.detailtabs;

import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;
import com.amalto.workbench.widgets.xmleditor.util.WorkflowInfo;

/**
 * The workflows of the tests, contributed as the enterprise repository contributes its workflow infos.
 */
public class TestWorkflowInfoHolder extends ExternalInfoHolder<WorkflowInfo[]> {

    @Override
    public WorkflowInfo[] getExternalInfo() {
        return new WorkflowInfo[] { new WorkflowInfo("Approve", "Approve", "1.0") };
    }

    @Override
    public String getId() {
        return "all work flow infos";
    }
}
