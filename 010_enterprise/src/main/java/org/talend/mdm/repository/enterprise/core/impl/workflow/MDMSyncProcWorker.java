package org.talend.mdm.repository.enterprise.core.impl.workflow;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.talend.mdm.repository.enterprise.core.importexport.WorkflowMigrationcService;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;
import org.talend.mdm.repository.utils.ServiceUtil;
import org.talend.mdm.workbench.enterprice.processservice.IProcessMigrateService;

/**
 * Applies one change of a workflow file to the other side: a change in the MDM workflow folder is copied into the
 * workflow studio's project; a change in the studio's project is copied into the MDM workflow folder and the workflow
 * item is created, relinked or deleted to match. A migrate event migrates an MDM-side file in place, then copies it.
 */
public class MDMSyncProcWorker extends SyncProcWorker {

    private static final Logger LOG = Logger.getLogger(MDMSyncProcWorker.class);

    public MDMSyncProcWorker(ProcChangeEvent changeEvent) {
        super(changeEvent);
    }

    @Override
    protected void handleAddedEvent(ProcChangeEvent changeEvent) {
        handleChangedEvent(changeEvent);
    }

    @Override
    protected void handleChangedEvent(ProcChangeEvent changeEvent) {
        IFile file = changeEvent.getFile();
        IFile target = helper.getTargetFile(changeEvent);
        try {
            if (!helper.syncFiles(file, target)) {
                return;
            }
            debug("synced " + file.getFullPath() + " -> " + target.getFullPath()); //$NON-NLS-1$ //$NON-NLS-2$
            if (!changeEvent.isMDMEvent()) {
                updateWorkflowItem(file);
            }
        } catch (CoreException e) {
            LOG.error(e.getMessage(), e);
        }
    }

    /**
     * Once the studio's process and config files are both there (and copied), the workflow item is created, or its
     * references are linked again; a changed form relinks the process that uses it.
     */
    private void updateWorkflowItem(IFile bonitaFile) throws CoreException {
        IFile procFile = bonitaFile;
        if (helper.isFormFile(bonitaFile)) {
            String formName = bonitaFile.getName().substring(0, bonitaFile.getName().length() - ".json".length()); //$NON-NLS-1$
            procFile = helper.getLinkedProcFile(formName, true);
            if (procFile == null) {
                return;
            }
        }
        IFile[] pair = helper.checkBonitaFiles(procFile);
        if (pair == null) {
            return;
        }
        helper.syncFiles(pair[0], helper.getMDMTargetFile(pair[0]));
        helper.syncFiles(pair[1], helper.getMDMTargetFile(pair[1]));
        String name = helper.getProcessName(pair[0]);
        String version = helper.getProcessVersion(pair[0]);
        if (helper.hasItemFile(pair[0])) {
            WorkflowUtilEx.UpdateItem(name, version);
        } else {
            WorkflowUtilEx.createItem(name, version);
        }
    }

    @Override
    protected void handleRemovedEvent(ProcChangeEvent changeEvent) {
        IFile file = changeEvent.getFile();
        IFile target = helper.getTargetFile(changeEvent);
        try {
            if (changeEvent.isMDMEvent()) {
                if (helper.isSVNProject() && helper.getSVNSyncProcWorker() != null) {
                    helper.getSVNSyncProcWorker().appendWaitRemoveEventWorkUnit(changeEvent);
                }
            } else if (helper.isProcFile(file)) {
                String fileName = file.getName();
                WorkflowUtilEx.deleteWorkflowViewObj(helper.getProcessName(fileName), helper.getProcessVersion(file));
                helper.removeProcessMapping(fileName);
            }
            if (helper.isExist(target)) {
                target.delete(true, new NullProgressMonitor());
            }
        } catch (CoreException e) {
            LOG.error(e.getMessage(), e);
        }
    }

    /**
     * Migrates an MDM-side process, config or form file in place (process and config through the
     * IProcessMigrateService), marks it migrated and copies it into the studio's project.
     */
    @Override
    public void handleMigrateEvent(ProcChangeEvent changeEvent) {
        IFile file = changeEvent.getFile();
        try {
            IProcessMigrateService service = (IProcessMigrateService) ServiceUtil.getService(IProcessMigrateService.class);
            if (helper.isProcFile(file)) {
                if (service != null) {
                    service.migrateProcessProc(file, new NullProgressMonitor());
                }
            } else if (helper.isConfigFile(file)) {
                if (service != null) {
                    service.migrateProcessConfig(file, new NullProgressMonitor());
                }
            }
            helper.syncFiles(file, helper.getBonitaFile(file));
        } catch (Exception e) {
            LOG.error("Failed to migrate workflow file " + file.getName(), e); //$NON-NLS-1$
        } finally {
            if (helper.isFormFile(file)) {
                WorkflowMigrationcService.finishMigratingJsonFile(file.getName());
            } else if (helper.isProcFile(file) || helper.isConfigFile(file)) {
                // a known process/config pair marks its config migrated
                helper.checkBonitaFiles(helper.getBonitaFile(file));
            }
        }
    }
}
