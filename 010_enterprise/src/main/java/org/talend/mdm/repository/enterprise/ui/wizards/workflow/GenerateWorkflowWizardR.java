/*
 * Specializes the workflow generation wizard for the repository view. Role names come from the
 * repository query service. After the workflow files are generated, the view's workflow node is
 * refreshed and, if requested, a default process is generated for the workflow.
 */
package org.talend.mdm.repository.enterprise.ui.wizards.workflow;

import com.amalto.workbench.editors.DataModelMainPage;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.core.service.RepositoryQueryService;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;
import org.talend.mdm.repository.ui.navigator.MDMRepositoryView;
import org.talend.mdm.workbench.enterprice.dialog.GenerateWorkflowWizard;

public class GenerateWorkflowWizardR extends GenerateWorkflowWizard {
	static Logger log= org.apache.log4j.Logger.getLogger(GenerateWorkflowWizardR.class);

	public GenerateWorkflowWizardR(DataModelMainPage launchPage) {
		super(launchPage, null);
	}

	@Override
	protected List<String> getAllRoleNames() {
		return RepositoryQueryService.findAllRoleNames();
	}

	@Override
	protected void handleWorkflow(File[] files, String entityName, String workflowName, String version) {

		// The workflow node is refreshed before the process step, so it updates even when the user
		// declines to overwrite an existing process below.
		MDMRepositoryView.show().refreshRootNode(IServerObjectRepositoryType.TYPE_WORKFLOW);
		
		if (this.isGenerateProcess()) {
			String datamodelName = page.getDataModel().getName();
			String processName  = WorkflowUtilEx.getDefaultProcessName(entityName,workflowName);
			// Declining the overwrite prompt returns without generating the process or refreshing
			// the process node.
			if (!WorkflowUtilEx.confirmOverwriteProcess(processName)) {
				return;
			}
			WorkflowUtilEx.generateDefaultProcessForWorkflow(datamodelName,entityName,workflowName,workflowName,version);
			MDMRepositoryView.show().refreshRootNode(IServerObjectRepositoryType.TYPE_TRANSFORMERV2);
		}
	}
}
