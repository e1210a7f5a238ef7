/*
 * Static helpers for workflow processes: they resolve the current Bonita repository project and
 * its diagrams, configuration, form and bin folders, build .proc file names, find and load a
 * MainProcess from a .proc file, and deploy a process to a server tree object. Most work is
 * delegated to an IProcessService that is looked up lazily through ServiceUtil and cached in a
 * static field, which setProcessService can replace. A deploy exports an archive, reads the
 * process version and first pool name, and checks whether that version is activated or deployed.
 * In UI mode it asks for confirmation before deleting the old workflow, then deploys, and a
 * finally block clears the exported archive.
 */
package org.talend.mdm.workbench.enterprice.utils;

import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.utils.Util;
import com.sun.xml.ws.fault.ServerSOAPFaultException;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telnevio.engine.exception.BonitaException;
import org.telnevio.studio.common.emf.tools.ModelHelper;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.common.repository.model.IRepository;
import org.telnevio.studio.model.process.MainProcess;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.parts.DiagramDocumentEditor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.utils.ServiceUtil;
import org.talend.mdm.repository.utils.UIUtil;
import org.talend.mdm.workbench.enterprice.i18n.Messages;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;

public class WorkflowUtil {
    
    private static Log log = LogFactory.getLog(WorkflowUtil.class); 
    
    private static Map<String, String> uuidToDataModelMap = new  HashMap<String, String>(); 
    
    /**
     * Stays null until the first getProcessService call or a setProcessService call fills it.
     */
    private static IProcessService processService = null;
    
    /**
     * Together with MIN_VERSION this forms the 6.0 target that isLowerThanTargetVersion compares
     * against.
     */
    private static final int MAJOR_VERSION = 6;
    
    private static final int MIN_VERSION = 0;
    

    private static final String PROCESS_EXTENSION = ".proc";

    /**
     * Each of these folder names is resolved by getContainer as a direct child folder of the
     * current Bonita project.
     */
    private static final String DIAGRAMS_FOLDER = "diagrams";

    private static final String PROCESS_CONFIG_FOLDER = "process_configurations";

    private static final String PROCESS_FORM_FOLDER = "web_page";

    private static final String BIN_FOLDER = "bin";

    
    private static IProcessService getProcessService() {
        // If the lookup returns null, nothing is cached, so the next call looks the service up
        // again.
        if (processService == null) {
            processService = (IProcessService) ServiceUtil.getService(IProcessService.class);            
        }
        return processService;
    }
 
    public static void setProcessService(IProcessService pService) {
        // Passing null makes the next getProcessService call look the service up through
        // ServiceUtil again.
        processService = pService;
    }
    
    /**
     * Get absolute bar file creation path, creating the folder if needed.
     * @return
     */
    public static File getWorkflowFileHomeDir() {
        // Takes the path part of the instance location URL, so the folder is <instance
        // location>/barfiles.
        String home = Platform.getInstanceLocation().getURL().getPath();
        File file = new File(home + File.separator + "barfiles");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Check if the given "major.minor" version is lower than MAJOR_VERSION.MIN_VERSION
     * 
     * @param curVer
     * @return
     */
    private static boolean isLowerThanTargetVersion(String curVer) {
        // Returns true only for exactly two dot-separated integers where the major part is below
        // 6, or the minor part is below 0. For example "5.9" gives true, while "6.0" and "7.3"
        // give false. Null, ".5", "6", "6.0.1" and "a.b" also give false, and "a.b" logs its parse
        // error first. The indexOf check needs a dot after at least one character.
        if (curVer != null && curVer.indexOf('.') > 0) {
            String[] version = curVer.split("\\."); //$NON-NLS-1$
            if (version != null && version.length == 2) {
                try {
                    int major = Integer.parseInt(version[0]);
                    int min = Integer.parseInt(version[1]);
                    if (major < MAJOR_VERSION) {
                        return true;
                    } else {
                        if (min >= MIN_VERSION) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                } catch (NumberFormatException e) {
                    log.error(e.getMessage(), e);
                    return false;
                }
            }
        }
        return false;
    }
    
    /**
     * Get the Bonita version of the given main process, or of the one in the active diagram editor when none is given
     * 
     * @return Bonita version of the main process
     * 
     */
    private static String getCurrentProcessVersion(MainProcess mainProcess) {
        String version = null;
        // With no process given, the process comes from the semantic element of the active
        // editor's diagram, and only when that editor is a DiagramDocumentEditor.
        if (mainProcess == null) {
            IEditorPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            if (part instanceof DiagramDocumentEditor) {
                DiagramEditPart diagram = ((DiagramDocumentEditor) part).getDiagramEditPart();
                mainProcess = ModelHelper.getMainProcess(diagram.resolveSemanticElement());
            }
        }
        version = mainProcess.getBonitaVersion();
        return version;
    }

    /**
     * Export the main process to a bos archive through the process service
     * 
     * @param mainProcess
     * @return the archive path, or null if nothing was exported
     * @throws Exception
     */
    private static String exportArchive(MainProcess mainProcess) throws Exception {
        // Returns null both when no service is found and when the service exports nothing, and
        // callers treat either case as nothing to deploy.
        IProcessService service = getProcessService();
        if(service != null) {
            String bosArchivePath = service.exportArchive(mainProcess);
            if (bosArchivePath != null) {
                return bosArchivePath;
            }
        }
        return null;
    }
    
    public static TreeObject deployWorkflowProcess(TreeObject xobject) throws MDMWorkflowException, MDMWorkflowCancelException {
        // Takes the process from the top editor. A null result becomes a cancel exception in the
        // two-argument overload.
        MainProcess mainProcess = getProcessService().getMainProcessFromTopEditor();
        return deployWorkflowProcess(xobject, mainProcess);
    }
    
    public static TreeObject deployWorkflowProcess(TreeObject xobject, MainProcess mainProcess) throws MDMWorkflowException, MDMWorkflowCancelException {
        // A missing process is reported as a cancel, not as an error.
        if (mainProcess == null) {
            throw new MDMWorkflowCancelException();
        }
                
        // This empty TreeObject is returned when the export yields no archive path, and no deploy
        // is attempted.
        TreeObject obj = new TreeObject();
        String archiveFilePath = null;

        // Read once, so the confirm dialogs and the error reporting all follow the same mode.
        // Outside the UI, confirmations are skipped and errors are only logged.
        boolean workInUI = UIUtil.isWorkInUI();

        try {
            // Assigned before the other steps so that the finally block can clear the archive even
            // when a later step throws.
            archiveFilePath = exportArchive(mainProcess);

            if (archiveFilePath == null) {
                return obj;
            }

            String pversion = getProcessService().getProcessVersion(mainProcess);
            String poolName = getProcessService().getFirstPoolName(mainProcess);

            // Activation is checked first. Deployment is checked only when the version is not
            // activated, and in both of those cases the old workflow is deleted before the archive
            // is deployed.
            boolean isActiviated = getProcessService().isActivated(xobject, poolName, pversion);
            if (isActiviated) {
                // Outside the UI the old workflow is replaced without asking. In the UI, declining
                // throws a cancel, which the catch block rethrows unchanged.
                if(workInUI && !isConfirmed(Messages.WorkflowUtil_Confirm, Messages.WorkflowUtil_processActivatedWarn)) {
                    throw new MDMWorkflowCancelException();
                } else {
                    getProcessService().deleteWorkflow(xobject, mainProcess);
                    return getProcessService().deployArchive(xobject, archiveFilePath);
                }
            } else {
                boolean isDeployed = getProcessService().isDeployed(xobject, poolName, pversion);
                if (isDeployed) {
                    if(workInUI && !isConfirmed(Messages.WorkflowUtil_Confirm, Messages.WorkflowUtil_processDeployedWarn)) {
                        throw new MDMWorkflowCancelException();
                    } else {
                        getProcessService().deleteWorkflow(xobject, mainProcess);
                        return getProcessService().deployArchive(xobject, archiveFilePath);
                    }
                } else {
                    // Neither activated nor deployed, so the archive is deployed with no deletion
                    // and no prompt.
                    return getProcessService().deployArchive(xobject, archiveFilePath);
                }  
            }
        } catch (Exception e) {
            // Cancel exceptions pass through unwrapped, so callers can tell a declined or empty
            // deploy apart from a failure.
            if (e instanceof MDMWorkflowCancelException) {
                MDMWorkflowCancelException e1 = (MDMWorkflowCancelException) e;
                throw e1;
            }

            log.error(e.getMessage(), e);
            // When Util.handleConnectionException returns true, no error message is shown here,
            // and the exception is still wrapped in MDMWorkflowException below.
            if (!Util.handleConnectionException(null, e, Messages.WorkflowUtil_errorImportWorkFlow)) {
                String localizedMessage = e.getLocalizedMessage();
                // A null or blank message falls back to the default text. A
                // ServerSOAPFaultException then replaces any message with
                // WorkflowUtil_CheckBonitaServerAndUsers.
                if (localizedMessage == null || localizedMessage.trim().isEmpty()) {
                    localizedMessage = Messages.WorkflowUtil_DefaultErrorMessage;
                }

                if (e instanceof ServerSOAPFaultException) {
                    localizedMessage = Messages.WorkflowUtil_CheckBonitaServerAndUsers;
                }
                
                openErrorMessage(Messages.WorkflowUtil_errorImportWorkFlow, localizedMessage, workInUI);

                // A BonitaException is reported as a cancel once its error has been shown or
                // logged. Every other exception reaches the MDMWorkflowException below.
                if (e instanceof BonitaException) {
                    throw new MDMWorkflowCancelException(e);
                }
            }

            MDMWorkflowException ex = new MDMWorkflowException(e);
            throw ex;

        } finally {
            // Runs after success, cancel and error alike, as long as an archive path was obtained.
            if (archiveFilePath != null) {
                getProcessService().clearExportedBosArchive(archiveFilePath);
            }
        }
    }

    public static boolean isDeployed(TreeObject parentObj, MainProcess mainProcess) throws Exception {

        // Uses the same version and first pool name lookup as deployWorkflowProcess, but skips the
        // activation check.
        String pversion = getProcessService().getProcessVersion(mainProcess);
        String poolName = getProcessService().getFirstPoolName(mainProcess);

        boolean isDeployed = getProcessService().isDeployed(parentObj, poolName, pversion);
        return isDeployed;
    }
      
    private static void openErrorMessage(final String title, final String msg, boolean workInUI) {
        // In non-UI mode the text is logged as title:msg instead of being shown.
        if (!workInUI) {
            log.error(title + ":" + msg);
        } else {
            // syncExec runs the dialog on the display thread and blocks the caller until the
            // dialog closes.
            Display.getDefault().syncExec(new Runnable() {

                public void run() {
                    MessageDialog.openError(null, title, msg);
                }
            });
        }
    }
    
    private static boolean isConfirmed(final String title, final String message) {
        // The runnable carries the user's choice out of the display thread. Because syncExec
        // blocks until run finishes, the result set inside run is available when it is read
        // afterwards.
        AbstractRunnableWithResult<Boolean> runnable = new AbstractRunnableWithResult<Boolean>() {

            public void run() {
                boolean confirm = MessageDialog.openConfirm(null, title, message);
                setResult(confirm);
            }
        };
            
        Display.getDefault().syncExec(runnable);
        return runnable.getResult().booleanValue();
    }
    
    /**
     * E.g. 
     * 
     * Purchase Order-0.01.proc
     * 
     * 
     * @param workflowname
     * @param version
     * @return
     */
    public static String getProcFileName(String workflowname, String version) {
        // A null version drops the divider as well, giving for example "Purchase Order.proc".
        if(version != null) {
            return workflowname + IProcessService.DIVIDER + version + PROCESS_EXTENSION;
        } else {
            return workflowname + PROCESS_EXTENSION;
        }
    }
    
    public static IProject getCurrentBonitaProject() {
        // Every folder helper below resolves against the project of this current repository.
        IRepository repository = RepositoryManager.getInstance().getCurrentRepository();
        IProject project = repository.getProject();
        return project;
    }
    
    private static File getFolder(String name) {
        // Converts the workspace folder to its local file-system location.
        return getContainer(name).getLocation().toFile();
    }
    
    private static IFolder getContainer(String name) {
        // Returns a folder handle whether or not the folder exists on disk.
        IFolder folder = getCurrentBonitaProject().getFolder(name);
        return folder;
    }
    
    public static File getDiagramFolder() {
        return getFolder(DIAGRAMS_FOLDER);
    }
    
    public static File getProcessConfigFolder() {
        return getFolder(PROCESS_CONFIG_FOLDER);
    }
    
    public static IFolder getDiagramContainer() {
        return getContainer(DIAGRAMS_FOLDER);
    }
    
    public static IFolder getProcessConfigContainer() {
        return getContainer(PROCESS_CONFIG_FOLDER);
    }
    
    public static IFolder getProcessFormContainer() {
        return getContainer(PROCESS_FORM_FOLDER);
    }

    public static IFolder getBinContainer() {
        return getContainer(BIN_FOLDER);
    }
    
    public static IFile getProcessFile(URI uri) {
        // Only the URI's last segment is kept, so the file is always looked up directly in the
        // diagrams folder.
        String fileName = uri.lastSegment();
        return getDiagramContainer().getFile(fileName);
    }
    
    /**
     * When no referenced proc file is found, use the proc file name to find the process directly
     */
    public static IFile getBonitaProcessFile(IRepositoryViewObject viewObj) {
        // The first reference resource with the extension proc and a non-null resource URI and
        // last segment decides the result. That name is returned as a diagrams-folder file without
        // checking that it exists. When no such reference matches, the name is built from the
        // label and version, and that file is returned only if it exists on disk. A null view
        // object gives null.
        if (viewObj != null) {
            Item item = viewObj.getProperty().getItem();
            EList referenceResources = item.getReferenceResources();
            if (referenceResources != null) {
                for (Object refObj : referenceResources) {
                    ReferenceFileItem fileItem = (ReferenceFileItem) refObj;
                    if (fileItem.getExtension().equals("proc")) {
                        org.eclipse.emf.common.util.URI uri = fileItem.getContent().eResource().getURI();
                        if (uri != null) {
                            String name = uri.lastSegment();
                            if (name != null) {
                                IFile file = getDiagramContainer().getFile(name);
                                return file;
                            }
                        }
                    }
                }
            }
            // For example the label "Purchase Order" with version "0.01" looks for "Purchase
            // Order-0.01.proc".
            String fileName = getProcFileName(viewObj.getLabel(), viewObj.getVersion());
            IFile file = getDiagramContainer().getFile(fileName);
            if (file.getLocation().toFile().exists()) {
                return file;
            }
        }
        return null;
    }
    
    public static MainProcess loadMainProcess(IFile file) throws IOException {
        // A new ResourceSet is made on each call, so separate loads share no resources.
        ResourceSet resourceSet = new ResourceSetImpl();   
        URI uri = buildURI(file);        
        Resource emfResource = resourceSet.createResource(uri);
        // Loading can throw IOException, which is passed on to the caller.
        emfResource.load(Collections.EMPTY_MAP);
        EList<EObject> contents = emfResource.getContents();
        // The MainProcess is taken as the first root object, and only when the resource has at
        // least two roots. A resource with one root or none gives null.
        if (contents.size() >= 2) {
            return (MainProcess)contents.get(0);
        }
        return null;
    }
    
    private static URI buildURI(IFile file) {
        // Builds a platform resource URI from the file's workspace full path, with encoding turned
        // on.
        URI uri = URI.createPlatformResourceURI(file.getFullPath().toString(), true);
        return uri;
    }

    /**
     * Delete old workflow before importing.
     * 
     * @param parentObj
     * @param process
     * @throws Exception
     */
    public static void deleteWorkflow(TreeObject parentObj, MainProcess process) throws Exception {
        // Delegates to the process service and passes on any exception it throws.
        getProcessService().deleteWorkflow(parentObj, process);
    }

    /**
     * Delete local .proc file and .process file.
     * 
     * @param name
     * @param version
     */
    public static void deleteLocalWorkflow(String name, String version) {
        // Delegates to the process service, which receives the name and version unchanged.
        getProcessService().deleteLocalProcess(name, version);
    }
    
    public static void createNewWorkflow(String processName, Collection<String> roles) {
        // The File array returned by createProcFiles is not used, so callers get no handle to the
        // created files.
        getProcessService().createProcFiles(roles, processName);
    }
}
