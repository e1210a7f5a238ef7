/*
 * Manages workflow repository items and ties them to process diagram files kept in workspace
 * containers. Creating a workflow builds a WSWorkflowItem, stores it, refreshes the repository
 * view and opens the editor. Deleting one first strips from every version's reference list the
 * json form entries used by workflows whose diagram files are present, then deletes it physically,
 * saves the project, and clears its cache and editing-domain entries. UpdateItem and
 * updateWorkflowFile attach proc, conf and json form files as reference resources and save only
 * when something changed. It also builds a default transformer process that starts a workflow, and
 * maps editors to workflow view objects through a process service that is looked up lazily; the
 * two private static caches are only ever assigned inside their getters.
 */
package org.talend.mdm.repository.enterprise.utils;

import com.amalto.workbench.models.KeyValue;
import com.amalto.workbench.models.Line;
import com.amalto.workbench.widgets.xmleditor.util.WorkflowInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telnevio.studio.common.NamingUtils;
import org.telnevio.studio.common.editingdomain.BonitaEditingDomainRegistry;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.ui.URIEditorInput;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.talend.commons.exception.PersistenceException;
import org.talend.commons.utils.VersionUtils;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ItemState;
import org.talend.core.model.properties.Project;
import org.talend.core.model.properties.PropertiesFactory;
import org.talend.core.model.properties.Property;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.repository.core.IRepositoryNodeConfiguration;
import org.talend.mdm.repository.core.IRepositoryNodeResourceProvider;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.core.command.CommandManager;
import org.talend.mdm.repository.core.impl.AbstractRepositoryNodeResourceProvider;
import org.talend.mdm.repository.core.service.ContainerCacheService;
import org.talend.mdm.repository.core.service.RepositoryQueryService;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowActionProvider;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowEditorInput;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowHelper;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowInteractiveHandler;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowNodeResourceProvider;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.extension.RepositoryNodeConfigurationManager;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem;
import org.talend.mdm.repository.model.mdmproperties.MdmpropertiesFactory;
import org.talend.mdm.repository.model.mdmproperties.WSTransformerV2Item;
import org.talend.mdm.repository.model.mdmproperties.WSWorkflowItem;
import org.talend.mdm.repository.model.mdmserverobject.MdmserverobjectFactory;
import org.talend.mdm.repository.model.mdmserverobject.WSTransformerProcessStepE;
import org.talend.mdm.repository.model.mdmserverobject.WSTransformerV2E;
import org.talend.mdm.repository.model.mdmserverobject.WSTransformerVariablesMappingE;
import org.talend.mdm.repository.model.mdmserverobject.WSWorkflowE;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;
import org.talend.mdm.repository.ui.navigator.MDMRepositoryView;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.mdm.repository.utils.RepositoryTransformUtil;
import org.talend.mdm.repository.utils.ServiceUtil;
import org.talend.mdm.repository.utils.UIUtil;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;
import org.talend.repository.ProjectManager;
import org.talend.repository.model.IProxyRepositoryFactory;

/**
 * Helper with only static members, so the two cached statics below are shared by every caller in
 * the plug-in.
 */
public class WorkflowUtilEx {

	/**
	 * Bundle symbolic name; whether the running platform has this bundle decides isInstalledBonita
	 * and so whether the process service is looked up at all.
	 */
	private static final String BONITA_APPLICATION_ID = "org.telnevio.studio.application"; //$NON-NLS-1$

	/**
	 * Prefix of editing-domain registry keys; postDeleteWorkflowPhysically appends "." and the
	 * diagram file name to it.
	 */
	private static final String BONITA_EDITING_DOMAIN_BASE_ID = "org.telnevio.studio.diagram.EditingDomain"; //$NON-NLS-1$

	private static final Log LOG = LogFactory.getLog(WorkflowUtilEx.class);

	/**
	 * Version createItem uses when the caller passes null.
	 */
	private static final String VERSION = "1.0"; //$NON-NLS-1$

	/**
	 * Stays null while the bundle is missing or the lookup yields nothing, so the lookup is
	 * retried on every later call until it returns a service.
	 */
	private static IProcessService processService = null;

	/**
	 * @return the processService if it can be found
	 */
	private static IProcessService getProcessService() {
		// When the bundle is absent this returns null, and isWorkflowEditor then answers false for
		// every editor.
		if (processService == null) {
			if (isInstalledBonita()) {
				processService = (IProcessService) ServiceUtil.getService(IProcessService.class);
			}
		}
		return processService;
	}

	/**
	 * Tri-state cache: null means the bundle has not been checked yet.
	 */
	private static Boolean isInstalledBonita = null;

	/**
	 * This will be true if and only if Bonita has been installed in Eclipse
	 * 
	 * @return true if Bonita has been installed in Eclipse
	 */
	public static boolean isInstalledBonita() {
		// Checked once per session; after the first call the answer is fixed even if bundles
		// change later.
		if (isInstalledBonita == null) {
			isInstalledBonita = (Platform.getBundle(BONITA_APPLICATION_ID) != null);
		}
		return isInstalledBonita;
	}

	/**
	 * create & contractMDM WS item
	 * 
	 * @param workflowName
	 * @param version
	 */
	public static void createItem(String workflowName, String version) {
		// The item state gets an empty path, so the workflow is stored at the root of the workflow
		// folder.
		WSWorkflowItem wsWorkflowItem = MdmpropertiesFactory.eINSTANCE.createWSWorkflowItem();
		ItemState state = PropertiesFactory.eINSTANCE.createItemState();

		state.setPath(""); //$NON-NLS-1$

		wsWorkflowItem.setState(state);

		WSWorkflowE wsWorkflow = MdmserverobjectFactory.eINSTANCE.createWSWorkflowE();
		wsWorkflow.setName(workflowName);

		wsWorkflow.setDescription(""); //$NON-NLS-1$
		wsWorkflowItem.setWsWorkflow(wsWorkflow);

		// Stays null unless a workflow with this name already exists at a higher version, in which
		// case that object's property id is handed to createItem; for example existing 1.1 and
		// requested 1.0 gives compareTo > 0 and the id is passed, while existing 1.0 and requested
		// 1.1 passes null.
		String propertyId = null;
		// compare after find by name
		IRepositoryViewObject viewObj = RepositoryResourceUtil.findViewObjectByName(//
				IServerObjectRepositoryType.TYPE_WORKFLOW, workflowName);
		if (viewObj != null) {
			String curVersion = viewObj.getVersion();
			if (VersionUtils.compareTo(curVersion, version) > 0) {
				propertyId = viewObj.getProperty().getId();
			}
		}

		// A null version falls back to VERSION, "1.0".
		RepositoryResourceUtil.createItem(wsWorkflowItem, workflowName, version == null ? VERSION : version, propertyId, true);

		// Must run after createItem, because openWorkflow finds the new object again by its name.
		refreshAndOpenWorkflow(workflowName);

	}

	/**
	 * A PersistenceException is only logged, so callers cannot tell whether the save succeeded.
	 */
	public static void saveProject() {
		IProxyRepositoryFactory proxyRepositoryFactory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();
		try {
			proxyRepositoryFactory.saveProject(ProjectManager.getInstance().getCurrentProject());
		} catch (PersistenceException e) {
			LOG.error("Error occurred while saving project.", e);//$NON-NLS-1$
		}
	}

	/**
	 * The refresh is only queued on the display thread, while openWorkflow runs at once on the
	 * calling thread, so the editor can open before the tree refreshes.
	 */
	public static void refreshAndOpenWorkflow(String workflowName) {
		refreshRepositoryView();
		openWorkflow(workflowName);
	}

	/**
	 * @param newProcFile
	 *            the new file from which can not get the version
	 * @param oldProcFile
	 *            the old file which can provide the version
	 */
	public static void removeItemAndPropFiles(IFile newProcFile, IFile oldProcFile) {
		// The view object is found through the new proc file, but the version to delete comes from
		// the old file, since the new one cannot supply it.
		WorkflowHelper workflowHelper = WorkflowHelper.getInstance();
		String version = workflowHelper.getProcessVersion(oldProcFile);
		IRepositoryViewObject viewObj = RepositoryResourceUtil.findViewObjectByReferenceResource(//
				IServerObjectRepositoryType.TYPE_WORKFLOW, newProcFile);
		if (viewObj != null) {
			Property property = viewObj.getProperty();
			Item item = property.getItem();
			if (item != null) {
				String oldFileName = oldProcFile.getName();
				// Removing through the iterator edits the item's live reference list; entries
				// whose name.extension differs from the old file name are dropped, so with old
				// file "Order.proc" an entry "Order.conf" is removed and "Order.proc" stays.
				for (Iterator iterator = item.getReferenceResources().iterator(); iterator.hasNext();) {
					ReferenceFileItem referenceFileItem = (ReferenceFileItem) iterator.next();
					// Entries without a name are never removed.
					if (referenceFileItem.getName() != null) {
						String fileName = referenceFileItem.getName() + "." + referenceFileItem.getExtension();//$NON-NLS-1$
						if (!fileName.equals(oldFileName)) {
							iterator.remove();
						}
					}
				}
				// The version is read from the old proc file, which also supplies the kept
				// reference.
				RepositoryResourceUtil.removeViewObjectPhysically(viewObj, version);
			}
		}
	}

	/**
	 * open workflow
	 * 
	 * @param workflowName
	 *            workflow name
	 */
	private static void openWorkflow(String workflowName) {
		// If no workflow has this name nothing happens and no editor opens.
		IRepositoryViewObject viewObj = RepositoryResourceUtil.findViewObjectByName(IServerObjectRepositoryType.TYPE_WORKFLOW,
				workflowName);
		if (viewObj != null) {
			IRepositoryViewEditorInput input = new WorkflowActionProvider().getOpenEditorInput(viewObj);
			new WorkflowInteractiveHandler().openEditor(viewObj, input, false);
		}
	}

	/**
	 * delete contract & WS WorkflowE item
	 * 
	 * @param wsWorkflowName
	 * @param version
	 */
	public synchronized static void deleteWorkflowViewObj(String wsWorkflowName, String version) {
		// The list of workflows with diagram files is rebuilt from the diagram container on every
		// call.
		deleteWorkflowViewObj(wsWorkflowName, version, findExistingWorkflowNamesInBonitaContainer());
	}

	/**
	 * delete contract & WS WorkflowE item, keeping the form references still used by the given workflows
	 * 
	 * @param wsWorkflowName
	 * @param version
	 * @param workflowsInBonita
	 */
	public synchronized static void deleteWorkflowViewObj(String wsWorkflowName, String version,
			List<String> workflowsInBonita) {
		// References are pruned before the physical delete, so form entries still used by the
		// listed workflows are no longer attached to this workflow when it is removed.
		ERepositoryObjectType objectType = IServerObjectRepositoryType.TYPE_WORKFLOW;
		IRepositoryViewObject viewObj = RepositoryResourceUtil.findViewObjectByName(objectType, wsWorkflowName);
		// If it can't be found, ignore deleting it.

		if (viewObj != null) {
			handleWorkflowReferences(viewObj, workflowsInBonita);
			try {
				// The id is read before deletion and used afterwards to drop the cache entry.
				String uuid = viewObj.getId();
				IProxyRepositoryFactory proxyRepositoryFactory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();
				// If this throws, the editing-domain cleanup, project save, cache removal and
				// refresh are all skipped and the error is only logged.
				proxyRepositoryFactory.deleteObjectPhysical(viewObj, version);
				postDeleteWorkflowPhysically(wsWorkflowName, version);

				saveProject();

				ContainerCacheService.remove(uuid);

				refreshRepositoryView();
			} catch (PersistenceException e) {
				LOG.error("Error occurred when deleting workflow object!", e);//$NON-NLS-1$
			}

		}
	}

	/**
	 * @param wsWorkflowName
	 * @param version
	 */
	private static void postDeleteWorkflowPhysically(String wsWorkflowName, String version) {
		// Key example: base id, then ".", then the diagram file name NamingUtils builds from the
		// workflow name and version.
		StringBuilder key = new StringBuilder(BONITA_EDITING_DOMAIN_BASE_ID);
		key.append(".").append(NamingUtils.toDiagramFilename(wsWorkflowName, version)); //$NON-NLS-1$
		BonitaEditingDomainRegistry.INSTANCE.remove(key.toString());
	}

	/**
	 * Safe to call from any thread because the work is posted to the UI thread; it returns quietly
	 * when there is no workbench, window or page, or when the repository view is not open.
	 */
	private static void refreshRepositoryView() {
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				IWorkbench wb = PlatformUI.getWorkbench();
				if (wb != null) {
					IWorkbenchWindow window = wb.getActiveWorkbenchWindow();
					if (window != null) {
						IWorkbenchPage activePage = window.getActivePage();
						if (activePage != null) {
							IViewPart view = activePage.findView("org.talend.mdm.repository.ui.navigator.MDMRepositoryView"); //$NON-NLS-1$
							if (view != null) {
								// Both the recycle bin and workflow roots are refreshed, since
								// deletes and updates can change either tree.
								MDMRepositoryView.show().refreshRootNode(IServerObjectRepositoryType.TYPE_RECYCLE_BIN);
								MDMRepositoryView.show().refreshRootNode(IServerObjectRepositoryType.TYPE_WORKFLOW);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Only workflow objects are handled. For every version it removes the json form entries whose
	 * names appear in the set built from the listed workflows; if the versions reference forms A
	 * and B and the others reference B and C, B is removed from each version and A stays.
	 */
	public static void handleWorkflowReferences(IRepositoryViewObject viewObj, List<String> workflowsInBonita) {
		if (viewObj.getRepositoryObjectType() != IServerObjectRepositoryType.TYPE_WORKFLOW) {
			return;
		}
		List<IRepositoryViewObject> allVersions = getAllVersions(viewObj);
		// The set comes from every workflow whose label is in workflowsInBonita; viewObj itself is
		// not left out of it.
		Set<String> referencedByOthers = referencedByOtherWorkflows(viewObj, workflowsInBonita);

		// remove references
		for (IRepositoryViewObject version : allVersions) {

			Map<String, ReferenceFileItem> formsInVersion = findReferenceForms(version);
			// This list is changed in place; nothing in this method saves the item.
			EList referenceResources = version.getProperty().getItem().getReferenceResources();

			// The key set is copied first so that retainAll does not change formsInVersion, which
			// is still needed to look up the entries to remove.
			Set<String> formsToRemove = new HashSet<String>(formsInVersion.keySet());
			formsToRemove.retainAll(referencedByOthers);
			for (String formName : formsToRemove) {
				referenceResources.remove(formsInVersion.get(formName));
			}
		}

	}

	/**
	 * The list returned by findAllViewObjectsWithDeleted is filtered in place, keeping deleted
	 * objects too, but only those whose property label exactly matches an entry of
	 * workflowsInBonita; the result is the union of json form names over all of their versions.
	 */
	private static Set<String> referencedByOtherWorkflows(IRepositoryViewObject viewObj, List<String> workflowsInBonita) {
		List<IRepositoryViewObject> allObjs = RepositoryResourceUtil
				.findAllViewObjectsWithDeleted(IServerObjectRepositoryType.TYPE_WORKFLOW);
		for (Iterator iterator = allObjs.iterator(); iterator.hasNext();) {
			IRepositoryViewObject curObj = (IRepositoryViewObject) iterator.next();
			if (workflowsInBonita.contains(curObj.getProperty().getLabel())) {
				continue;
			}
			iterator.remove();
		}
		Set<String> formSet = new HashSet<String>();
		for (IRepositoryViewObject obj : allObjs) {
			List<IRepositoryViewObject> versions = getAllVersions(obj);
			for (IRepositoryViewObject version : versions) {
				Map<String, ReferenceFileItem> referencedForms = findReferenceForms(version);
				formSet.addAll(referencedForms.keySet());
			}
		}
		return formSet;
	}

	/**
	 * Only ReferenceFileItem entries with extension exactly "json" count; when a name repeats, the
	 * first entry wins and later ones are ignored.
	 */
	private static Map<String, ReferenceFileItem> findReferenceForms(IRepositoryViewObject version) {
		Map<String, ReferenceFileItem> formForms = new HashMap<String, ReferenceFileItem>();
		EList referenceResources = version.getProperty().getItem().getReferenceResources();
		for (int i = 0; i < referenceResources.size(); i++) {
			Object obj = referenceResources.get(i);
			if (obj instanceof ReferenceFileItem) {
				ReferenceFileItem fileItem = (ReferenceFileItem) obj;
				if (fileItem.getExtension().equals("json") && !formForms.keySet().contains(fileItem.getName())) {
					formForms.put(fileItem.getName(), fileItem);
				}
			}
		}
		return formForms;
	}

	/**
	 * The version lookup uses an empty folder path; if it throws, the error is logged and null is
	 * returned.
	 */
	private static List<IRepositoryViewObject> getAllVersions(IRepositoryViewObject viewObj) {
		List<IRepositoryViewObject> curAllVersionObjs = null;
		try {
			IProxyRepositoryFactory factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();
			curAllVersionObjs = factory.getAllVersion(viewObj.getProperty().getId(), "", //$NON-NLS-1$
					IServerObjectRepositoryType.TYPE_WORKFLOW);
		} catch (Exception e) {
			LOG.error("Error occurred while retrieving all version of workflow " + viewObj.getLabel(), e);//$NON-NLS-1$
		}
		return curAllVersionObjs;
	}

	/**
	 * Get workflows in bonita.
	 * 
	 * @return
	 */
	public static List<String> findExistingWorkflowNamesInBonitaContainer() {
		// Only the container's direct members are read; an exception stops the scan and the names
		// gathered so far are returned.
		List<String> workflowsInBonita = new ArrayList<String>();
		try {
			IContainer diagramContainer = WorkflowUtil.getDiagramContainer();
			IResource[] members = diagramContainer.members();
			for (IResource res : members) {
				String bonitaFileName = res.getName();
				// Keeps the part of each diagram file name before its last "-" (the version divider); a name
				// without "-" is skipped.
				int dashIndex = bonitaFileName.lastIndexOf("-");//$NON-NLS-1$
				if (dashIndex < 0) {
					continue;
				}
				// For example "Order-1.0.proc" yields "Order", and "My-Flow-2.0.proc" yields
				// "My-Flow", because only the last dash is used.
				bonitaFileName = bonitaFileName.substring(0, dashIndex);
				workflowsInBonita.add(bonitaFileName);
			}
		} catch (Exception e) {
			LOG.error("Error occurred while retrieving bonita diagram files", e);//$NON-NLS-1$
		}
		return workflowsInBonita;
	}

	/**
	 * @return the current workflow informations
	 */
	public static WorkflowInfo[] getAllWorkflowInfos() {
		// Workflows without a proc file are logged and skipped, and those whose pool name and
		// version cannot be read are skipped silently; with no workflows the result is an empty
		// array.
		List<WorkflowInfo> result = new LinkedList<WorkflowInfo>();
		List<IRepositoryViewObject> foundViewObjects = RepositoryResourceUtil
				.findAllViewObjects(IServerObjectRepositoryType.TYPE_WORKFLOW);
		if (foundViewObjects != null) {
			WorkflowHelper workflowHelper = WorkflowHelper.getInstance();
			for (IRepositoryViewObject viewObj : foundViewObjects) {
				IFile procFile = WorkflowUtil.getBonitaProcessFile(viewObj);
				if (procFile != null) {
					String[] poolNameAndVersion = workflowHelper.readPoolNameAndVersion(procFile);
					if (poolNameAndVersion != null) {
						// Arguments are the repository label, then the pool name and the pool
						// version read from the proc file.
						WorkflowInfo info = new WorkflowInfo(viewObj.getLabel(), poolNameAndVersion[0], poolNameAndVersion[1]);
						result.add(info);
					}
				} else {
					LOG.error("WorkflowUtilEx: Can not find proc file for :" + viewObj);//$NON-NLS-1$
				}
			}
		}

		return result.toArray(new WorkflowInfo[0]);
	}

	/**
	 * For concept "Customer" and workflow "Approve" this gives
	 * "Runnable_Customer#StartWorkflow_Approve", the name createTransformer gives the transformer.
	 */
	public static String getDefaultProcessName(String concept, String workflow) {
		String startworkflowStep = "StartWorkflow_" + workflow; //$NON-NLS-1$
		String defaultProcessName = "Runnable_" + concept + "#" + startworkflowStep; //$NON-NLS-1$ //$NON-NLS-2$
		return defaultProcessName;
	}

	/**
	 * Builds a transformer with one enabled step that calls the workflow context trigger plugin,
	 * passing an XML parameter block with the process id, the process version and the default data
	 * model; any exception is logged and the transformer is returned as far as it was built.
	 */
	private static WSTransformerV2E createTransformer(String defDataModelName, String concept, String workflow, String bonitaName,
			String bonitaVersion) {
		WSTransformerV2E transformer = MdmserverobjectFactory.eINSTANCE.createWSTransformerV2E();
		try {
			StringBuilder parameters = new StringBuilder();
			parameters.append("<parameters>\n");
			parameters.append("<processId>").append(bonitaName).append("</processId>").append("<processVersion>")
					.append(bonitaVersion).append("</processVersion>\n");
			parameters.append("<defaultDataModel>").append(defDataModelName).append("</defaultDataModel>");
			parameters.append("</parameters>");
			List<WSTransformerProcessStepE> steps = new ArrayList<WSTransformerProcessStepE>();
			WSTransformerProcessStepE steps1 = MdmserverobjectFactory.eINSTANCE.createWSTransformerProcessStepE();
			// inputMappings
			// -list:WSTransformerVariablesMappingE
			List<WSTransformerVariablesMappingE> inItems = new ArrayList<WSTransformerVariablesMappingE>();
			WSTransformerVariablesMappingE inputLine = MdmserverobjectFactory.eINSTANCE
					.createWSTransformerVariablesMappingE();
			// The pipeline's default variable feeds the plugin input update_report, and the
			// plugin's execution_result is written back to the pipeline variable output.
			inputLine.setPipelineVariable("_DEFAULT_");
			inputLine.setPluginVariable("update_report");
			inItems.add(inputLine);
			// outputMappings
			// -list:WSTransformerVariablesMappingE
			List<WSTransformerVariablesMappingE> outItems = new ArrayList<WSTransformerVariablesMappingE>();
			WSTransformerVariablesMappingE outputLine = MdmserverobjectFactory.eINSTANCE
					.createWSTransformerVariablesMappingE();
			outputLine.setPipelineVariable("output");
			outputLine.setPluginVariable("execution_result");
			outItems.add(outputLine);

			steps1.setPluginJNDI("amalto/local/transformer/plugin/workflowcontexttrigger");
			steps1.setDescription("Invoke the workflow");
			steps1.setParameters(parameters.toString());
			steps1.getInputMappings().addAll(inItems);
			steps1.getOutputMappings().addAll(outItems);
			steps1.setDisabled(false);

			// The name comes from getDefaultProcessName and is reused as the description.
			transformer.setName(getDefaultProcessName(concept, workflow));
			transformer.setDescription(transformer.getName());
			steps.add(steps1);
			transformer.getProcessSteps().addAll(steps);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		return transformer;

	}

	/**
	 * create & contract Process item To default
	 * 
	 * @param defDataModelName
	 * @param conceptName
	 * @param wsWorkflowName
	 * @param processName
	 * @param processVersion
	 */
	public static void generateDefaultProcessForWorkflow(String defDataModelName, String conceptName, String wsWorkflowName,
			String processName, String processVersion) {

		// The transformer item is stored under the /entityaction path at version 0.1.
		WSTransformerV2E wsTV2 = createTransformer(defDataModelName, conceptName, wsWorkflowName, processName, processVersion);

		WSTransformerV2Item processItem = MdmpropertiesFactory.eINSTANCE.createWSTransformerV2Item();
		ItemState state = PropertiesFactory.eINSTANCE.createItemState();
		processItem.setState(state);
		processItem.setWsTransformerV2(wsTV2);
		processItem.getState().setPath("/entityaction"); //$NON-NLS-1$

		// Clear old transformer
		RepositoryResourceUtil.removeViewObjectPhysically(IServerObjectRepositoryType.TYPE_TRANSFORMERV2, wsTV2.getName(), "0.1",
				null);

		RepositoryResourceUtil.createItem(processItem, wsTV2.getName(), "0.1"); //$NON-NLS-1$

	}

	/**
	 * Returns true without asking when no transformer has this name. Otherwise the user is asked,
	 * with a different message when the process is open in an editor; on confirmation the editor
	 * is closed and the object deleted physically. The user's answer is returned even if the
	 * delete failed and was only logged.
	 */
	public static boolean confirmOverwriteProcess(String processName) {

		IRepositoryViewObject viewObj = RepositoryResourceUtil
				.findViewObjectByName(IServerObjectRepositoryType.TYPE_TRANSFORMERV2, processName);
		if (viewObj == null) {
			return true;
		}
		IEditorPart editor = UIUtil.findOpenedEditor(viewObj);

		String message = null;
		// A simplified display name is used in the message instead of the full process name.
		String simpleProcessName = RepositoryTransformUtil.getInstance().transformToSilyProcessName(processName, false);
		if (editor == null) {
			message = MessagesE.bind(MessagesE.MDMWorkflowUtil_warningProcessExist, simpleProcessName);
		} else {
			message = MessagesE.bind(MessagesE.MDMWorkflowUtil_warningProcessExistAndOpen, simpleProcessName);
		}
		boolean openConfirm = MessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				MessagesE.MDMWorkflowUtil_confirmOverwrite, message);

		if (openConfirm) {
			if (editor != null) {
				UIUtil.closeEditor(editor, false);
			}

			IProxyRepositoryFactory proxyRepositoryFactory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();
			try {
				proxyRepositoryFactory.deleteObjectPhysical(viewObj);
			} catch (PersistenceException e) {
				LOG.error(e.getMessage(), e);
			}
		}

		return openConfirm;
	}

	// generate workflow variable messages
	public static String genearateWorkflowVariableXML(List<Line> variableMappings) {
		List<String> rets = new ArrayList<String>();
		for (Line line : variableMappings) {
			String value = ((KeyValue) line.keyValues.get(0)).value;
			StringBuffer sb = new StringBuffer();
			sb = sb.append("<variable><scope>process</scope>");
			String name = value.replaceAll("/", "_");
			sb = sb.append("<name>" + name + "</name>");
			sb.append("<type>String</type><fromItem>true</fromItem>");
			sb.append("<xpath>" + value + "</xpath>");
			sb.append("</variable>\n");
			rets.add(sb.toString());
		}
		StringBuffer sb = new StringBuffer();
		for (String str : rets) {
			sb = sb.append(str).append("\n");
		}
		return sb.toString();
	}

	/**
	 * Finds the workflow by name including deleted items and returns null if there is none. The
	 * lock is the name String object itself; the helpers lock it again, which is allowed because
	 * Java monitors are reentrant.
	 */
	public static Item UpdateItem(String workflowName, String updateVersion) {
		MDMServerObjectItem item = null;
		// avoid multi-thread to update same object
		synchronized (workflowName) {
			ERepositoryObjectType objectType = IServerObjectRepositoryType.TYPE_WORKFLOW;

			item = RepositoryQueryService.findServerObjectItemByNameWithDeleted(objectType, workflowName, false);
			if (item == null) {
				return null;
			}
			String version = item.getProperty().getVersion();
			// should not be update again
			if (updateVersion != null && !version.equals(updateVersion)) {
				return item;
			}
			// add reference resources to workflow
			boolean success = linkReferenceFile(item, workflowName, updateVersion);
			// Form files are linked only when the proc and conf check succeeded.
			if (success) {
				linkFormReferenceFiles(item, workflowName, updateVersion);
			}
			MDMServerDef lastServerDef = RepositoryResourceUtil.getLastServerDef(item);
			if (lastServerDef != null) {
				// A command is queued, and the view refreshed, only for items that have a last
				// server definition.
				CommandManager.getInstance().pushCommand(2, item.getProperty().getId(), workflowName);
				refreshRepositoryView();
			}
		}
		return item;
	}

	/**
	 * @param item
	 * @param workflowName
	 * @param updateVersion
	 * @return true if the proc and conf files are referenced or exist
	 */
	private static boolean linkReferenceFile(MDMServerObjectItem item, String workflowName, String updateVersion) {
		// Returns true at once when the references already include both a "proc" and a "conf"
		// entry. Otherwise it adds no references itself: it saves the item and returns true only
		// when both files exist in the workflow container, and returns false in every other case.
		EList referenceResources = item.getReferenceResources();
		boolean hasProc = false, hasConf = false;
		for (Iterator<ReferenceFileItem> iterator = referenceResources.iterator(); iterator.hasNext();) {
			ReferenceFileItem fileObj = iterator.next();
			hasProc |= fileObj.getExtension().equals("proc");
			hasConf |= fileObj.getExtension().equals("conf");
		}
		if (hasProc && hasConf) {
			return true;
		}
		// proc & conf file
		synchronized (workflowName) {
			// The proc file name is derived from the workflow name and updateVersion.
			String procFileName = WorkflowUtil.getProcFileName(workflowName, updateVersion);

			WorkflowHelper workflowHelper = WorkflowHelper.getInstance();
			IContainer mdmContainer = workflowHelper.getMWorkflowContainer();
			IFile procFile = mdmContainer.getFile(new Path(procFileName));

			boolean flag = false;
			// A null config file name means there is no config to check, so the result is false.
			String configFileName = workflowHelper.getProcessConfigFileName(procFileName);
			if (configFileName != null) {
				IFile configFile = mdmContainer.getFile(new Path(configFileName));
				if (workflowHelper.isExist(configFile) && workflowHelper.isExist(procFile)) {
					flag = true;
				}
			}
			if (flag) {
				RepositoryResourceUtil.saveItem(item, false);
				return true;
			}
		}
		return false;
	}

	/*
	 * @param item
	 */
	private static void linkFormReferenceFiles(MDMServerObjectItem item, String workflowName, String updateVersion) {
		// make sure reference files
		synchronized (workflowName) {
			// Forms are linked through the resource provider and the reference name sets before
			// and after are compared; a size change, or any new name, marks the item for saving.
			// For example before {a,b} and after {a,c} are the same size, but after minus before
			// is {c}, so the item is saved.
			String procFileName = WorkflowUtil.getProcFileName(workflowName, updateVersion);

			WorkflowHelper workflowHelper = WorkflowHelper.getInstance();
			IContainer mdmContainer = workflowHelper.getMWorkflowContainer();
			IFile procFile = mdmContainer.getFile(new Path(procFileName));
			IRepositoryNodeConfiguration config = RepositoryNodeConfigurationManager.getConfiguration(item);
			boolean save = false;
			// Without a configuration no linking is done, but unused forms are still removed
			// below.
			if (config != null) {
				IRepositoryNodeResourceProvider resourceProvider = config.getResourceProvider();
				Set namesBeforeLinking = getReferenceFileNames(item);
				((WorkflowNodeResourceProvider) resourceProvider).linkFormReferenceFiles(item, procFile);
				Set namesAfterLinking = getReferenceFileNames(item);
				if (namesAfterLinking.size() != namesBeforeLinking.size()) {
					save = true;
				} else {
					namesAfterLinking.removeAll(namesBeforeLinking);
					save = !namesAfterLinking.isEmpty();
				}
			}
			// removeUnUsedForms is on the left of ||, so it always runs even when save is already
			// true.
			save = removeUnUsedForms(item, procFile) || save;
			if (save) {
				RepositoryResourceUtil.saveItem(item, false);
			}
		}
	}

	/**
	 * Duplicate names collapse into one, so the comparison above sees names, not entries.
	 */
	private static Set getReferenceFileNames(Item item) {
		Set names = (Set) item.getReferenceResources().stream()
				.map(referenceFileItem -> ((ReferenceFileItem) referenceFileItem).getName()).collect(Collectors.toSet());
		return names;
	}

	/**
	 * Collects the json references whose names do not appear among the forms the proc file lists,
	 * removes them from the item's list, and also removes any ReferenceFileItem with one of those
	 * names anywhere in the property's resource, matching by name only. Returns true exactly when
	 * something was removed.
	 */
	private static boolean removeUnUsedForms(MDMServerObjectItem item, IFile procFile) {
		WorkflowHelper workflowHelper = WorkflowHelper.getInstance();
		List<String> formsListFromProc = workflowHelper.readForms(procFile);
		List<ReferenceFileItem> removeFormList = new LinkedList<ReferenceFileItem>();
		EList referenceResources = item.getReferenceResources();

		if (referenceResources != null) {
			for (Object object : referenceResources) {
				ReferenceFileItem fileItem = (ReferenceFileItem) object;
				// The literal comes first, so an entry with a null extension is simply skipped.
				if (!"json".equals(fileItem.getExtension()))
					continue;
				if (!formsListFromProc.contains(fileItem.getName())) {
					removeFormList.add(fileItem);
				}
			}
			if (!removeFormList.isEmpty()) {
				referenceResources.removeAll(removeFormList);
				Set<String> removeFileNames = removeFormList.stream().map(p -> p.getName()).collect(Collectors.toSet());
				Property property = item.getProperty();
				if (property != null) {
					TreeIterator<EObject> allContents = property.eResource().getAllContents();
					while (allContents.hasNext()) {
						EObject eObject = allContents.next();
						if (eObject instanceof ReferenceFileItem) {
							ReferenceFileItem fileItem = (ReferenceFileItem) eObject;
							if (removeFileNames.contains(fileItem.getName())) {
								allContents.remove();
							}

						}

					}
				}
			}
			return !removeFormList.isEmpty();
		}

		return false;
	}

	/**
	 * @param file
	 * @param name
	 * @param updateVersion
	 */
	public static void updateWorkflowFile(IFile file, String name, String updateVersion) {
		ERepositoryObjectType objectType = IServerObjectRepositoryType.TYPE_WORKFLOW;
		// When the stored version equals updateVersion, the file is linked to the current item and
		// a command is queued if it has a server definition. Otherwise the matching version is
		// searched among all versions in the same folder and linked without queuing a command.
		MDMServerObjectItem item = RepositoryQueryService.findServerObjectItemByNameWithDeleted(objectType, name, true);
		if (item != null) {
			// same version
			String version = item.getProperty().getVersion();
			// A null updateVersion never equals the stored version, and no version matches it in
			// the search either, so the method then returns without changes.
			if (version.equals(updateVersion)) {
				IRepositoryNodeConfiguration config = RepositoryNodeConfigurationManager.getConfiguration(item);
				if (config != null) {
					IRepositoryNodeResourceProvider resourceProvider = config.getResourceProvider();

					((AbstractRepositoryNodeResourceProvider) resourceProvider).linkReferenceFile(item, file, true);
					MDMServerDef lastServerDef = RepositoryResourceUtil.getLastServerDef(item);
					if (lastServerDef != null) {
						CommandManager.getInstance().pushCommand(2, item.getProperty().getId(), name);
					}
				}
			} else {
				// find correspond version
				try {
					Project project = ProjectManager.getInstance().getProject(item.getProperty());
					List<IRepositoryViewObject> allVersionWorkflow = ProxyRepositoryFactory.getInstance().getAllVersion(
							new org.talend.core.model.general.Project(project), item.getProperty().getId(),
							item.getState().getPath(), objectType);
					IRepositoryViewObject target = null;
					for (IRepositoryViewObject viewObj : allVersionWorkflow) {
						if (viewObj.getProperty().getVersion().equals(updateVersion)) {
							target = viewObj;
							break;
						}
					}
					if (target != null) {
						item = (MDMServerObjectItem) target.getProperty().getItem();
					} else {
						// When no version matches updateVersion the file is not linked anywhere.
						return;
					}
					IRepositoryNodeConfiguration config = RepositoryNodeConfigurationManager.getConfiguration(item);
					if (config != null) {
						IRepositoryNodeResourceProvider resourceProvider = config.getResourceProvider();

						((AbstractRepositoryNodeResourceProvider) resourceProvider).linkReferenceFile(item, file, true);
					}
				} catch (PersistenceException e) {
					LOG.error("Error occurred when updating workflow!", e);//$NON-NLS-1$
				}
			}
		}
	}

	/**
	 * Returns the pool name from the proc file, or null when there is no proc file or it cannot be
	 * read.
	 */
	public static String getPoolName(IRepositoryViewObject viewObj) {
		// find corresponding proc file
		IFile procFile = WorkflowUtil.getBonitaProcessFile(viewObj);
		if (procFile != null) {
			WorkflowHelper helper = WorkflowHelper.getInstance();
			String[] nameAndVersion = helper.readPoolNameAndVersion(procFile);
			if (nameAndVersion != null) {
				return nameAndVersion[0];
			}
		}
		return null;
	}

	/**
	 * @param part
	 * @return IRepositoryViewObject
	 */
	public static IRepositoryViewObject getWorkflowViewObject(IEditorPart part) {
		// Editors whose input is not a WorkflowEditorInput are treated as URI inputs: the last URI
		// segment is taken as a file name in the workflow folder and searched across all versions.
		// A WorkflowEditorInput carries its view object directly. Other editors give null.
		if (WorkflowUtilEx.isWorkflowEditor(part)) {
			if (WorkflowUtilEx.isWorkflowEditorFromBPM(part)) {
				URIEditorInput uriEditorInput = (URIEditorInput) part.getEditorInput();
				String name = uriEditorInput.getURI().lastSegment();
				IFolder folder = RepositoryResourceUtil.getFolder(IServerObjectRepositoryType.TYPE_WORKFLOW);
				IFile file = folder.getFile(name);
				IRepositoryViewObject viewObj = RepositoryResourceUtil.findViewObjectByReferenceResourceInAllVersion(
						IServerObjectRepositoryType.TYPE_WORKFLOW, file);
				return viewObj;
			} else {
				WorkflowEditorInput input = (WorkflowEditorInput) part.getEditorInput();
				IRepositoryViewObject viewObj = input.getViewObject();
				return viewObj;
			}
		}
		return null;
	}

	/**
	 * @param part
	 * @return
	 */
	public static boolean isWorkflowEditorFromBPM(IEditorPart part) {
		// True only for a workflow editor whose input is not a WorkflowEditorInput.
		if (WorkflowUtilEx.isWorkflowEditor(part)) {
			IEditorInput input = part.getEditorInput();
			return !(input instanceof WorkflowEditorInput);
		}
		return false;
	}

	/**
	 * @param editor
	 * @return boolean
	 */
	public static boolean isWorkflowEditor(IEditorPart editor) {
		// Returns false for a null editor or when no process service is available; otherwise the
		// service decides.
		if (editor != null) {
			IProcessService service = getProcessService();
			if (service != null) {
				return service.isWorkflowEditor(editor);
			}
		}
		return false;
	}

}
