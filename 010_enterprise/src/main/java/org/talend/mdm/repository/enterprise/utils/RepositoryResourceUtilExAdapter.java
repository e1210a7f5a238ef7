/*
 * Supplies workflow-specific helpers to the repository resource utility. One matches an open
 * editor to a workflow object. The other finds a workflow item's config file name from its .proc
 * reference, using the process service, which is looked up in the global registry and cached after
 * the first lookup.
 */
package org.talend.mdm.repository.enterprise.utils;

import com.amalto.workbench.exadapter.DefaultExAdapter;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.EList;
import org.eclipse.ui.IEditorReference;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.enterprise.core.importexport.WorkflowMigrationcService;
import org.talend.mdm.repository.utils.IRepositoryResourceUtilExAdapter;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;

public class RepositoryResourceUtilExAdapter extends
		DefaultExAdapter<RepositoryResourceUtil> implements
		IRepositoryResourceUtilExAdapter {

	private static final Logger LOG = Logger
			.getLogger(RepositoryResourceUtilExAdapter.class);
	/**
	 * Looked up once through the global registry and reused; it stays null until a lookup finds
	 * it.
	 */
	private IProcessService service = null;

	@Override
	public IEditorReference getOpenedWFEditor(IRepositoryViewObject viewObj,
			IEditorReference ref) {
		if (WorkflowUtilEx.isWorkflowEditorFromBPM(ref.getEditor(false))) {
			IRepositoryViewObject workflowViewObject = WorkflowUtilEx
					.getWorkflowViewObject(ref.getEditor(false));
			// An editor matches only if it is a BPM workflow editor whose workflow object has the
			// same id and an equal version string; otherwise null is returned.
			if (getAdaptable().isIdEquals(viewObj, workflowViewObject)
					&& viewObj.getVersion().equals(
							workflowViewObject.getVersion())) {
				return ref;
			}
		}

		return null;
	}

	@Override
	public String getWorkflowConfigFilename(Item item) {
		String procfileName = null;
		EList<?> resources = item.getReferenceResources();
		// Takes the first reference whose extension is 'proc', so a reference named 'order' gives
		// 'order.proc'; an item with no such reference returns null.
		for (int i = 0; i < resources.size(); i++) {
			ReferenceFileItem refFileItem = (ReferenceFileItem) resources
					.get(i);
			if (refFileItem.getExtension().equals("proc")) {
				procfileName = refFileItem.getName() + "."
						+ refFileItem.getExtension();
				break;
			}
		}

		if (procfileName != null) {
			try {
				// Waits for workflow migration to finish before asking for the config name; an
				// interruption is logged and the lookup still proceeds.
				WorkflowMigrationcService.blockUntilFinish();
			} catch (InterruptedException e) {
				LOG.error(e.getMessage(), e);
			}
			return getConfigFilename(procfileName);
		}

		return null;
	}

	private String getConfigFilename(String procfileName) {
		if (StringUtils.isEmpty(procfileName)) {
			throw new IllegalArgumentException(
					"Workflow's proc file name is invalid.");
		}

		// Throws when no process service is registered rather than returning null.
		if (service == null
				&& GlobalServiceRegister.getDefault().isServiceRegistered(
						IProcessService.class)) {
			service = (IProcessService) GlobalServiceRegister.getDefault()
					.getService(IProcessService.class);
		}

		if (service == null) {
			throw new RuntimeException(
					"Can not find process service to find config name.");
		}

		return service.getProcessConfigFileName(procfileName);
	}

}
