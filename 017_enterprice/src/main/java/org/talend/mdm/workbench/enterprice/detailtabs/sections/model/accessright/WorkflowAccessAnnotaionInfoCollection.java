/*
 * Carries the workflow access rows edited for one XSD component, together with what a commit
 * needs: the recursive flag, the schema content provider and the holders that list valid roles and
 * workflows. createCommitHandler pairs it with a WorkflowAccessCommitHandler, which reads all of
 * this through the getters here.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright;

import com.amalto.workbench.detailtabs.sections.handlers.CommitHandler;
import com.amalto.workbench.detailtabs.sections.model.annotationinfo.AnnotaionInfo;
import com.amalto.workbench.models.infoextractor.IAllRolesHolder;
import com.amalto.workbench.models.infoextractor.IAllWorkflowHolder;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.xsd.XSDComponent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers.WorkflowAccessCommitHandler;

public class WorkflowAccessAnnotaionInfoCollection extends AnnotaionInfo {
    private List<WorkflowAccessInfo> workflowAccessInfos = new ArrayList<WorkflowAccessInfo>();

    private boolean isRecursive;

    private IAllRolesHolder allRolesHolder;

    private IAllWorkflowHolder allWorkflowHolder;

    private IStructuredContentProvider schemaContentProvider;

    public WorkflowAccessAnnotaionInfoCollection(XSDComponent sourceXSDComponent,
            WorkflowAccessInfo[] workflowAccessInfos, boolean isRecursive, IStructuredContentProvider schemaContentProvider,
            IAllRolesHolder allRolesHolder, IAllWorkflowHolder allWorkflowHolder) {
        super(sourceXSDComponent);
        this.isRecursive = isRecursive;
        this.allRolesHolder = allRolesHolder;
        this.allWorkflowHolder = allWorkflowHolder;
        this.schemaContentProvider = schemaContentProvider;

        // Copies the given rows into an internal list, so later changes to the caller's array do
        // not alter this collection; the row objects themselves are shared.
        for (WorkflowAccessInfo eachWorkflowAccessInfo : workflowAccessInfos) {
            this.workflowAccessInfos.add(eachWorkflowAccessInfo);
        }
    }

    /**
     * Returns a new array on every call. Editing a returned element edits the stored row, but
     * replacing an array slot does not.
     */
    public WorkflowAccessInfo[] getWorkflowAccessInfos() {
        return workflowAccessInfos.toArray(new WorkflowAccessInfo[0]);
    }

    public IStructuredContentProvider getSchemaContentProvider() {
        return schemaContentProvider;
    }

    public boolean isRecusive() {
        return isRecursive;
    }

    public IAllRolesHolder getAllRolesHolder() {
        return allRolesHolder;
    }

    public IAllWorkflowHolder getAllWorkflowHolder() {
        return allWorkflowHolder;
    }

    /**
     * Each call creates a fresh handler bound to this collection.
     */
    @Override
    public CommitHandler<WorkflowAccessAnnotaionInfoCollection> createCommitHandler() {
        return new WorkflowAccessCommitHandler(this);
    }
}
