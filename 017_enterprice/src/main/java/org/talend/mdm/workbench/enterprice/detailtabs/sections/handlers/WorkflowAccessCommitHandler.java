/*
 * Validates and commits the workflow access rows of a WorkflowAccessAnnotaionInfoCollection into
 * an XSD annotation. validateCommit first rejects null rows. It then checks each row's role and
 * workflow against the collection's holders, and its access right against
 * ICoreConstants.WORKFLOW_ACCESSES. doSubmit turns the rows into role#workflow#right expressions,
 * drops repeats and passes them to XSDAnnotationsStructure.setAccessRole under the "X_Workflow"
 * key. Role and workflow problems are shown in an error dialog, while null rows and bad access
 * rights abort with a CommitValidationException.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers;

import com.amalto.workbench.detailtabs.exception.CommitException;
import com.amalto.workbench.detailtabs.exception.CommitValidationException;
import com.amalto.workbench.detailtabs.sections.handlers.AnnotationInfoCommitHandler;
import com.amalto.workbench.utils.XSDAnnotationsStructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.talend.mdm.commmon.util.core.ICoreConstants;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.WorkflowAccessAnnotaionInfoCollection;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.accessright.WorkflowAccessInfo;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class WorkflowAccessCommitHandler extends AnnotationInfoCommitHandler<WorkflowAccessAnnotaionInfoCollection> {
    public WorkflowAccessCommitHandler(WorkflowAccessAnnotaionInfoCollection submittedWorkflowInfos) {
        super(submittedWorkflowInfos);
    }

    @Override
    protected boolean doSubmit() throws CommitException {
        XSDAnnotationsStructure xsdAnnoStruct = this.getXSDAnnotationStruct();
        try {
            // The deduplicated expressions, the collection's recursive flag and its schema content
            // provider go to setAccessRole, and its boolean result is returned as the submit
            // outcome.
            return xsdAnnoStruct.setAccessRole(this.getNoDuplicateWorkflowAccessInfos(), this.getCommitedObj().isRecusive(), this
                    .getCommitedObj().getSchemaContentProvider(), "X_Workflow");
        } catch (Exception e) {
            // Any failure, checked or not, is rewrapped so callers only see CommitException,
            // keeping the original message and cause.
            throw new CommitException(e.getMessage(), e);
        }
    }

    @Override
    protected void validateCommit() throws CommitValidationException {
        List<String> allRoles = Arrays.asList(this.getCommitedObj().getAllRolesHolder().getAllRoles());
        List<String> allWorkflow = Arrays.asList(this.getCommitedObj().getAllWorkflowHolder().getAllWorkflows());
        List<String> allRights = Arrays.asList(ICoreConstants.WORKFLOW_ACCESSES);
        WorkflowAccessInfo[] workflowAccessInfos = this.getCommitedObj().getWorkflowAccessInfos();

        // Null rows are rejected before the three helpers run, because each helper calls getters
        // on every row without a null check.
        for (WorkflowAccessInfo eachWorkflowAccessInfo : workflowAccessInfos) {
            if (eachWorkflowAccessInfo == null)
                throw new CommitValidationException(Messages.WorkflowAccessXX_ExceptionInfo1);
        }

        // Roles are checked before workflows, and workflows before access rights. Only the
        // access-right check throws; the other two report in a dialog and return without throwing,
        // so validateCommit continues past them.
        validateEachRoleInWorkflowAccessInfo(allRoles, workflowAccessInfos);
        validateEachWorkflowInWorkflowAccessInfo(allWorkflow, workflowAccessInfos);
        validateEachAccessRightInWorkflowAccessInfo(allRights, workflowAccessInfos);
    }

    private void validateEachAccessRightInWorkflowAccessInfo(List<String> allRights,
            WorkflowAccessInfo[] eachWorkflowAccessInfos) throws CommitValidationException {
        for (WorkflowAccessInfo eachWorkflowAccessInfo : eachWorkflowAccessInfos) {
            // Blank is tested before membership so trim() never runs on null. A value padded with
            // spaces passes when its trimmed form is in the allowed list, because both checks use
            // the trimmed text.
            if (eachWorkflowAccessInfo.getAccessright() == null
                    || "".equals(eachWorkflowAccessInfo.getAccessright().trim()))
                throw new CommitValidationException(Messages.WorkflowAccessXX_ExceptionInfo2);

            if (!allRights.contains(eachWorkflowAccessInfo.getAccessright().trim()))
                throw new CommitValidationException(Messages.bind(Messages.WorkflowAccessXX_ExceptionInfo3,
                        eachWorkflowAccessInfo.getAccessright().trim()));
        }
    }

    /**
     * Stops at the first row with a blank or unknown workflow, shows one error dialog on the
     * current display's active shell and returns, so later rows are not checked.
     */
    private void validateEachWorkflowInWorkflowAccessInfo(List<String> allWorkflow, WorkflowAccessInfo[] eachWorkflowAccessInfos) {
        for (WorkflowAccessInfo eachWorkflowAccessInfo : eachWorkflowAccessInfos) {
            if (eachWorkflowAccessInfo.getWorkflow() == null || "".equals(eachWorkflowAccessInfo.getWorkflow().trim())) {
                MessageDialog.openError(Display.getCurrent().getActiveShell(),
                        Messages.WorkflowAccessCommitHandler_CommitValidationError, Messages.WorkflowAccessXX_ExceptionInfo4);
                return;
            }
            if (!allWorkflow.contains(eachWorkflowAccessInfo.getWorkflow().trim())) {
                MessageDialog.openError(Display.getCurrent().getActiveShell(),
                        Messages.WorkflowAccessCommitHandler_CommitValidationError, Messages.bind(
                                Messages.WorkflowAccessXX_ExceptionInfo5, eachWorkflowAccessInfo.getWorkflow().trim()));
                return;
            }
        }
    }

    /**
     * Applies the same scheme as the workflow check to roles, using the getAllRoles list: the
     * first bad row produces one dialog, then the method returns.
     */
    private void validateEachRoleInWorkflowAccessInfo(List<String> allRoles, WorkflowAccessInfo[] eachWorkflowAccessInfos) {
        for (WorkflowAccessInfo eachWorkflowAccessInfo : eachWorkflowAccessInfos) {
            if (eachWorkflowAccessInfo.getRole() == null || "".equals(eachWorkflowAccessInfo.getRole().trim())) {
                MessageDialog.openError(Display.getCurrent().getActiveShell(),
                        Messages.WorkflowAccessCommitHandler_CommitValidationError, Messages.WorkflowAccessXX_ExceptionInfo6);
                return;
            }
            if (!allRoles.contains(eachWorkflowAccessInfo.getRole().trim())) {
                MessageDialog.openError(Display.getCurrent().getActiveShell(),
                        Messages.WorkflowAccessCommitHandler_CommitValidationError, Messages.bind(
                                Messages.WorkflowAccessXX_ExceptionInfo7, eachWorkflowAccessInfo.getRole().trim()));
                return;
            }
        }
    }

    /**
     * Builds the expressions in row order and keeps only the first of equal ones. For example,
     * rows admin/wf1/read, admin/wf1/read and user/wf1/read give two entries. Expressions are
     * compared untrimmed, so values that differ only in spaces stay separate.
     */
    private List<String> getNoDuplicateWorkflowAccessInfos() {
        List<String> results = new ArrayList<String>();
        for (WorkflowAccessInfo eachWorkflowAccessInfo : this.getCommitedObj().getWorkflowAccessInfos()) {
            if (!results.contains(eachWorkflowAccessInfo.getWorkflowAccessRightExpression()))
                results.add(eachWorkflowAccessInfo.getWorkflowAccessRightExpression());
        }
        return results;
    }
}
