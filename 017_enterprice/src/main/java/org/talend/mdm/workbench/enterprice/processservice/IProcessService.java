/*
 * Declares the process service contract that WorkflowUtil looks up through ServiceUtil and relies
 * on for most workflow work: creating and copying proc and configuration files, exporting a main
 * process to an archive, checking whether a pool version is deployed or activated, deleting and
 * deploying on a server tree object, and firing workflow events. WorkflowUtil first calls
 * getProcessVersion and getFirstPoolName, then passes their results to isActivated and isDeployed.
 */
package org.talend.mdm.workbench.enterprice.processservice;

import com.amalto.workbench.models.TreeObject;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.telnevio.studio.common.repository.model.IRepositoryFileStore;
import org.telnevio.studio.common.repository.model.IRepositoryStore;
import org.telnevio.studio.model.process.MainProcess;
import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.talend.core.IService;

public interface IProcessService extends IService {

    /**
     * Joins a process name and its version in file names: WorkflowUtil.getProcFileName builds
     * "Purchase Order" + "-" + "0.01" + ".proc" with it.
     */
    public final static String DIVIDER = "-";

    public File[] createProcFiles(Collection<String> roles, String processname);

    public void addRoles(String processname, final List<String[]> roles); // role key values

    public File createConfiguration(String processname, List<String[]> roles, File folder);

    public String getActorName(int index);

    public String copyProcFile(IFile procFile, String processName, String version, Map<String, String> old2newforms);

    public boolean copyAllReferenceFiles(final IFile[] procFiles, String processName, String version);

    public String getFirstPoolName(MainProcess process);

    public String getProcessConfigFileName(final String processName);

    public String getProcessFileName(final String processName);

    public void updateProcessConfig(String processName, String version);

    public void removeProcessMapping(String processName);

    public boolean copyConfigFile(IFile file, String processName);

    /**
     * WorkflowUtil treats a null return as nothing to deploy. It passes a non-null path to
     * deployArchive and afterwards to clearExportedBosArchive.
     */
    public String exportArchive(MainProcess mainProcess) throws Exception;

    public void clearExportedBosArchive(String barFolderPath);

    /**
     * WorkflowUtil's one-argument deploy passes this result on, and a null result ends that deploy
     * with a cancel exception.
     */
    public MainProcess getMainProcessFromTopEditor();

    public boolean isWorkflowEditor(IEditorPart iEditor);

    public String getProcessVersion(MainProcess process);

    public TreeObject getProcessTreeObject(TreeObject xobject, MainProcess process);

    public void deleteWorkflow(TreeObject xobject, MainProcess process) throws Exception;

    public TreeObject deployArchive(TreeObject xobject, String barFolderPath) throws Exception;

    public boolean isDeployed(TreeObject folder, String poolName, String mainProcessVersion) throws Exception;

    public void deleteLocalProcess(String workflowname, String version);

    public void updateOrganization(Collection<String> roles);

    public boolean isActivated(TreeObject folder, String poolName, String mainProcessVersion) throws Exception;

    public IRepositoryFileStore initTalendOrganization(IRepositoryStore store);

    public void fireMUpdateWorkflowEvent(String procFileName);

    public void fireMAddWorkflowEvent(String procFileName);

    public void fireMDeleteWorkflowEvent(String procFileName);

}
