/*
 * Workflow service that forwards each call to one of six handler objects. These cover generating
 * process files, configuration and form mappings, organization roles, archive export, the remote
 * server and local processes. The configuration handler is shared with the generation and export
 * handlers, and the organization handler is shared with the generation handler. A second group of
 * methods turns file names in the workflow container into change events. These are queued when the
 * studio runs with a UI and otherwise added to a sync list.
 */
package org.talend.mdm.studio.process.model.processservice;

import com.amalto.workbench.models.TreeObject;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telnevio.studio.common.repository.model.IRepositoryFileStore;
import org.telnevio.studio.common.repository.model.IRepositoryStore;
import org.telnevio.studio.model.process.MainProcess;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IEditorPart;
import org.talend.mdm.repository.enterprise.core.impl.workflow.ProcChangeEvent;
import org.talend.mdm.repository.enterprise.core.impl.workflow.ProcChangeEventManager;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowHelper;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;
import org.talend.mdm.repository.utils.UIUtil;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;

@SuppressWarnings("unchecked")
public class BonitaProcessService implements IProcessService {

    /**
     * The same instance is handed to the generation and export handlers below, so all three fields
     * work through one configuration handler.
     */
    ProcessConfigHandler configHandler = new ProcessConfigHandler();

    OrganizationHandler organizationHandler = new OrganizationHandler();
    
    /**
     * Field initializers run in declaration order, so configHandler and organizationHandler must
     * stay declared above this line or null would be passed in.
     */
    GenProcessHandler genHandler = new GenProcessHandler(configHandler, organizationHandler);
    
    ExportProcessHandler exportHandler = new ExportProcessHandler(configHandler);
    
    RemoteProcessHandler remoteHandler = new RemoteProcessHandler();
    
    LocalProcessHandler localProcessHandler = new LocalProcessHandler();
    
    public File[] createProcFiles(Collection<String> roles, String processName){
        // Any existing workflow view object for this name at version "1.0" is deleted before the
        // new files are generated.
        WorkflowUtilEx.deleteWorkflowViewObj(processName, "1.0");
        return genHandler.createProcFiles(roles, processName);
    }

    public File createConfiguration(String poolId, List<String[]> roles, File processConfigFile) {
       return genHandler.createConfiguration(poolId, roles, processConfigFile);
    }

    public void addRoles(String configFileName, List<String[]> roles) {
        genHandler.addRoles(configFileName, roles);
    }

    public String getActorName(int index) {
        return genHandler.getActorName(index);
    }
    
    public String copyProcFile(final IFile procFile, String newName, String version, Map<String, String> old2newforms) {
        return genHandler.copyProcFile(procFile, newName, version, old2newforms);
    }

    /**
     * refFiles[0] is the process file and refFiles[1] its configuration, and any further entries
     * are form files; an empty array fails at the first index.
     */
    public boolean copyAllReferenceFiles(final IFile[] refFiles, String newName,
            String version) {
        
        Map<String,String> old2newforms = new HashMap<String,String>();
        // copyProcFile fills old2newforms with form name mappings and returns the new
        // configuration id; when that id is null the configuration file is not copied.
        String configId = copyProcFile(refFiles[0], newName, version,old2newforms);
        if(configId!=null) {
            // The boolean result of the configuration copy is not used in the return value.
            copyConfigFile(refFiles[1], configId);
        }
        
        // Forms are copied only when every form file after the first two has a mapping entry; a
        // count mismatch returns false, and a workflow without forms is done once proc and config are.
        if(old2newforms.size()>0 && old2newforms.size()==refFiles.length-2) {
            IFile[] formFiles = new IFile[old2newforms.size()];
            // Copies refFiles[2..] in order, e.g. five refFiles with three mappings give formFiles
            // of indices 2, 3 and 4.
            System.arraycopy(refFiles, 2, formFiles, 0, formFiles.length);
            return copyFormFiles(formFiles,old2newforms);
        }
        
        // Example: two refFiles and no mappings return true; four refFiles with one mapping return
        // false without copying any form.
        return old2newforms.isEmpty() && refFiles.length == 2;
    }
    
    public String getProcessConfigFileName(String processFileName) {
        return configHandler.getProcessConfigFileName(processFileName);
    }

    public String getProcessFileName(String processConfigFileName) {
        return configHandler.getProcessFileName(processConfigFileName);
    
    }

    public void updateProcessConfig(String processFileName,
            String configFileName) {
        configHandler.updateProcessConfig(processFileName, configFileName);
    }
    
    public void removeProcessMapping(String processFileName){
        configHandler.removeProcessMapping(processFileName);
    }

    public boolean copyConfigFile(final IFile sourceFile, String poolId) {
        return configHandler.copyConfigFile(sourceFile, poolId);
    }

    public boolean copyFormFiles(final IFile[] formFiles,Map<String, String> old2newforms) {
        return configHandler.copyFormFiles(formFiles,old2newforms);
    }
    
    public void updateOrganization(Collection<String> roleNames){
        organizationHandler.updateOrganization(roleNames);
    }
    
    public IRepositoryFileStore initTalendOrganization(IRepositoryStore repository){
        return organizationHandler.initTalendOrganization(repository);
    }

    /**
     * Returns the path of the exported archive; the export handler's exceptions propagate to the
     * caller.
     */
    public String exportArchive(MainProcess mainProcess) throws Exception {
        return exportHandler.export(mainProcess);
    }

    public void clearExportedBosArchive(String path) {
        exportHandler.clearExportedBosArchive(path);
    }
    
    public MainProcess getMainProcessFromTopEditor(){
        return exportHandler.getMainProcessFromTopEditor();
    }
    
    public boolean isWorkflowEditor(IEditorPart part) {
        return exportHandler.isWorkflowEditor(part);
    }
    
    public String getProcessVersion(MainProcess process){
       return remoteHandler.getProcessVersion(process);
    }

    
    public TreeObject getProcessTreeObject(TreeObject parentObject, MainProcess process) {
        return remoteHandler.getProcessTreeObject(parentObject, process);
    }
    
    public boolean isDeployed(TreeObject parentObject, String processName, String version) throws Exception {
        return remoteHandler.isDeployed(parentObject,processName,version);
    }

    public boolean isActivated(TreeObject parentObj,String poolName, String version)throws Exception {
        return remoteHandler.isActivated(parentObj,poolName,version);
    }

    public TreeObject deployArchive(TreeObject parentObj, String path) throws Exception{
        return remoteHandler.deployArchive(parentObj, path);
    }
    
    public void deleteWorkflow(TreeObject parentObj,final MainProcess process) throws Exception {
        remoteHandler.deleteWorkflow(parentObj, process);
    }
    
    public String getFirstPoolName(MainProcess mainProcess) {
        return remoteHandler.getFirstPoolName(mainProcess);
    }
    
    public void deleteLocalProcess(String processName,String version){
        localProcessHandler.deleteProcess(processName, version);
    }

    /**
     * Wraps the file and event code in a ProcChangeEvent with a true flag. In UI mode it goes to
     * the manager's event queue, otherwise to its sync list.
     */
    private void fireUpdateWorkflowEvent(IFile eventFile,int event) {
        ProcChangeEvent procChangeEvent = new ProcChangeEvent(eventFile, event, true);
        if (UIUtil.isWorkInUI()) {
            ProcChangeEventManager.getInstance().putEventQueue(procChangeEvent);
        } else {
            ProcChangeEventManager.getInstance().add2SyncList(procChangeEvent);
        }
    }
    
    /**
     * Resolves fileName relative to the workflow container; the returned handle is not checked for
     * existence.
     */
    private IFile getMWorkflowFile(String fileName) {
        IFile eventFile = WorkflowHelper.getInstance().getMWorkflowContainer().getFile(new Path(fileName));
        return eventFile;
    }
    
    /**
     * The file handle is resolved before the type check, but an event with code 4 is fired only
     * for process or configuration files.
     */
    public void fireMUpdateWorkflowEvent(String fileName) {
        IFile file = getMWorkflowFile(fileName);
        if(isBonitaFile(fileName)){
            fireUpdateWorkflowEvent(file, 4);
        }
        
    }
    
    /**
     * True when fileName is a process file or a configuration file as judged by WorkflowHelper.
     */
    private boolean isBonitaFile(String fileName){
        WorkflowHelper helper = WorkflowHelper.getInstance();
        if(!helper.isProcFile(fileName) && !helper.isConfigFile(fileName)){
            return false;
        }
        return true;        
    }

    /**
     * Fires the same code 4 as an update, and only for process or configuration files.
     */
    public void fireMAddWorkflowEvent(String fileName) {
        if(isBonitaFile(fileName)){
            IFile file = getMWorkflowFile(fileName);
            fireUpdateWorkflowEvent(file, 4);
        }
    }
    /**
     * Only process files trigger a deletion event, with code 2. Configuration files are ignored
     * here, and dispatch follows the same UI or sync-list choice as fireUpdateWorkflowEvent.
     */
    public void fireMDeleteWorkflowEvent(String fileName) {
        if(WorkflowHelper.getInstance().isProcFile(fileName)){
            IFile file = getMWorkflowFile(fileName);
            ProcChangeEvent procChangeEvent = new ProcChangeEvent(file, 2, true);
            if (UIUtil.isWorkInUI()) {
                ProcChangeEventManager.getInstance().putEventQueue(procChangeEvent);
            } else {
                ProcChangeEventManager.getInstance().add2SyncList(procChangeEvent);
            }
        }
    }



    
}
