/*
 * Gives workflow objects extra handling in the wizard that opens another version of a repository
 * object, and leaves other object types to the wizard itself. When a newer workflow version is
 * opened, canOpen waits for the process file's MDM companion files to exist. For a new version,
 * performFinish sets that version, detaches the reference files and saves the item. It then has
 * the process service copy those files under the new version and opens it.
 */
package org.talend.mdm.repository.enterprise.ui.wizards.customform;

import com.amalto.workbench.exadapter.DefaultExAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.talend.commons.exception.PersistenceException;
import org.talend.commons.utils.VersionUtils;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.Property;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowHelper;
import org.talend.mdm.repository.ui.wizards.IMDMOpenExistVersionProcessWizardExAdapter;
import org.talend.mdm.repository.ui.wizards.MDMOpenExistVersionProcessWizard;
import org.talend.mdm.repository.utils.ServiceUtil;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;
import org.talend.repository.model.IProxyRepositoryFactory;

public class MDMOpenExistVersionProcessWizardExAdapter extends
		DefaultExAdapter<MDMOpenExistVersionProcessWizard> implements
		IMDMOpenExistVersionProcessWizardExAdapter {

	private static Logger log = Logger
			.getLogger(MDMOpenExistVersionProcessWizardExAdapter.class);

	private final String FILE_EXTENSION = "proc"; //$NON-NLS-1$

	/**
	 * With a one-second sleep after each failed check, missing files are given up on after about
	 * five seconds.
	 */
	private static final int MAX_TRY = 5;

	IProcessService processService  =  null;


	private IProcessService getProcessService() {
		if (processService ==  null) {
			 processService = (IProcessService) GlobalServiceRegister.getDefault()
					.getService(IProcessService.class);
		}
		return processService;
	}

	/**
	 * Only opening a newer version of a workflow waits on its files; any other case returns true
	 * at once.
	 */
	public boolean canOpen(IRepositoryViewObject viewObject,
			String originalVersion) {
		if (isWorkflowObj(viewObject) && isOpenNewVersion(viewObject,
				originalVersion)) {
			IFile bonitaFile = WorkflowUtil.getBonitaProcessFile(viewObject);
			boolean canOpen = waitUntilTimeout(bonitaFile);
			return canOpen;
		}
		return true;
	}

	/**
	 * Checks the MDM file named like the process file, the one named after its config file, and
	 * one file per form read from the process file, so a form 'edit' adds 'edit.json'.
	 */
	private boolean waitUntilTimeout(IFile procFile) {
		String procFileName = procFile.getName();
		String configFileName = getProcessService().getProcessConfigFileName(procFileName);
		int count = 0;
		WorkflowHelper helper = WorkflowHelper.getInstance();
		List<IFile> toCheck = new ArrayList<IFile>();
		toCheck.add(helper.getMDMFile(procFileName));
		toCheck.add(helper.getMDMFile(configFileName));
		List<String> forms = helper.readForms(procFile);
		for (String file : forms) {
			String jsonfile = file + ".json"; //$NON-NLS-1$
			IFile formFile = helper.getMDMFile(jsonfile);
			toCheck.add(formFile);
		}
		
		// Each round stops at the first missing file; five failing rounds end in false.
		while (count < MAX_TRY) {
			boolean isOK = true;
			for (IFile file : toCheck) {
				if (!file.exists()) {
					isOK = false;
					break;
				}
			}
				
			if (isOK)
				return true;
			
			try {
				count++;
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// do nothing
			}
		}
		return false;
	}

	/*
	 * if the version of viewObj is greater than the original version
	 */
	protected boolean isOpenNewVersion(IRepositoryViewObject viewObject,
			String originalVersion) {
		// Example: opening 0.2 when the wizard started from 0.1 gives true; opening the same
		// version gives false.
		String openVersion = viewObject.getProperty().getVersion();
		if (VersionUtils.compareTo(openVersion, originalVersion) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Every other case falls through to the parent wizard's finish, including fewer than two
	 * reference resources, no process service, or a copy that does not succeed.
	 */
	@Override
	public boolean performFinish(boolean createNewVersion) {
		if (createNewVersion) {
			IRepositoryViewObject viewObj = getAdaptable().getViewObj();
			if (isWorkflowObj(viewObj)) {
				Property property = viewObj.getProperty();
				String newVersion = getAdaptable().getNewVersion();
				property.setVersion(newVersion);
				Item item = property.getItem();
				EList refFiles = item.getReferenceResources();

				if (!refFiles.isEmpty() && refFiles.size() >= 2) {

					// The files are resolved here, before the references are cleared below,
					// because that clear empties this same list.
					IFile[] referenceFiles = WorkflowHelper.getInstance()
							.getMDMReferenceFiles(refFiles);

					IProcessService service = (IProcessService) ServiceUtil
							.getService(IProcessService.class);
					if (service != null) {
						// Clears the references from both the item and the property's resource, so
						// the save below stores the item without them.
						item.getReferenceResources().clear();
						TreeIterator<EObject> iterator = property.eResource()
								.getAllContents();
						while (iterator.hasNext()) {
							EObject eobj = iterator.next();
							if (eobj instanceof ReferenceFileItem) {
								iterator.remove();
							}
						}

						try {
							IProxyRepositoryFactory factory = CoreRuntimePlugin
									.getInstance().getProxyRepositoryFactory();
							factory.save(item, false);
							String workflowName = viewObj.getLabel();
							// The new version is opened and success reported only when all files
							// are copied; a save failure is logged and returns false.
							if (service.copyAllReferenceFiles(referenceFiles,
									workflowName, newVersion)) {
								getAdaptable().openAnotherVersion();
								return true;
							}

						} catch (PersistenceException e) {
							log.error(e.getMessage(), e);
							return false;
						}
					}
				}

			}
		}

		return getAdaptable().callParentPerformFinish();
	}

	private boolean isWorkflowObj(IRepositoryViewObject viewObject) {
		if (viewObject.getRepositoryObjectType() == IServerObjectRepositoryType.TYPE_WORKFLOW) {
			return true;
		}
		return false;
	}

}
