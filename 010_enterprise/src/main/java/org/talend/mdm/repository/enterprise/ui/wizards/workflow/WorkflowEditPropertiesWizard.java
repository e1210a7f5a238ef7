/*
 * Properties wizard for workflow objects that keeps the name fixed and, when the version changes,
 * carries the workflow's reference files over to the new version. The version is recorded at
 * construction and compared with the property's version after the parent wizard finishes.
 */
package org.talend.mdm.repository.enterprise.ui.wizards.workflow;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.Property;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowHelper;
import org.talend.mdm.repository.ui.wizards.MdmPropertiesWizard;
import org.talend.mdm.repository.utils.ServiceUtil;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;

public class WorkflowEditPropertiesWizard extends MdmPropertiesWizard {

	private static final Logger LOG = Logger.getLogger(WorkflowEditPropertiesWizard.class);

	private String originalVersion = null;
	
	public WorkflowEditPropertiesWizard(IRepositoryViewObject repositoryViewObject, IPath path,
			boolean useLastVersion) {
		super(repositoryViewObject, path, useLastVersion);
		// Captured before the user edits anything, so performFinish can tell whether the version
		// was changed.
		originalVersion = repositoryViewObject.getProperty().getVersion();
	
	}
	
	protected boolean canEditObjectName() {
		return false;
	}

	@Override
	public boolean performFinish() {
		Property property = object.getProperty();
		Item item = property.getItem();
		EList refFiles = item.getReferenceResources();
		
		// A workflow with fewer than two reference resources is refused, and the parent finish
		// never runs.
		if (refFiles.isEmpty() || refFiles.size() < 2)
			return false;
		
		IFile[] referenceFiles = WorkflowHelper.getInstance().getMDMReferenceFiles(refFiles);

		// The references are detached only after they have been resolved to files above, so the
		// parent's save stores the item without them.
		item.getReferenceResources().clear();
		TreeIterator<EObject> iterator = property.eResource().getAllContents();
		while (iterator.hasNext()) {
					EObject eobj = iterator.next();
					if (eobj instanceof ReferenceFileItem) {
							iterator.remove();
					}
		}
	

		boolean performFinish = super.performFinish();
		String workflowName = object.getLabel();
		String version =  property.getVersion();

		IProcessService service = (IProcessService) ServiceUtil.getService(IProcessService.class);
		if (service == null) 
			return performFinish;
		
		// The copy runs only on a version change; a failed copy turns the result false even if the
		// parent finish succeeded, while a missing service returns the parent's result unchanged.
		if (!originalVersion.equals(version)) {			
			boolean copyAllReferenceFiles = service.copyAllReferenceFiles(referenceFiles, workflowName, version);
			performFinish &= copyAllReferenceFiles;
		}
		return performFinish;
			
		
	}


}
