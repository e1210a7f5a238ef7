/*
 * Lists workflow names from the repository's workflow info holder for the section's tree object.
 * getAllWorkflows casts the holder's external info to a WorkflowInfo array and copies its names,
 * and hasWorkflow recomputes that list to test for at least one entry.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.util;

import com.amalto.workbench.detailtabs.sections.BasePropertySection;
import com.amalto.workbench.models.infoextractor.IAllWorkflowHolder;
import com.amalto.workbench.widgets.xmleditor.util.WorkflowInfo;

import java.util.ArrayList;
import java.util.List;

import org.talend.mdm.repository.ui.widgets.xmleditor.infoholder.RepositoryExternalInfoHolder;

/**
 * The workflows are the names of the studio's workflow infos, read anew on each call.
 */
public class BasePropertySectionWorkflowExtractor implements IAllWorkflowHolder {

    private BasePropertySection section;

    public BasePropertySectionWorkflowExtractor(BasePropertySection section) {
        this.section = section;
    }

    public String[] getAllWorkflows() {
        List<String> workflows = new ArrayList<String>();
        Object infos = RepositoryExternalInfoHolder.getAllWorkflowInfoHolder(section.getTreeObject()).getExternalInfo();
        // The cast requires the holder's info to be a WorkflowInfo array. Names are deduplicated
        // in first-seen order, so two infos named "Approve" yield one entry.
        for (WorkflowInfo info : (WorkflowInfo[]) infos) {
            if (!workflows.contains(info.getName())) {
                workflows.add(info.getName());
            }
        }
        return workflows.toArray(new String[0]);
    }

    public boolean hasWorkflow() {
        return getAllWorkflows().length > 0;
    }
}
