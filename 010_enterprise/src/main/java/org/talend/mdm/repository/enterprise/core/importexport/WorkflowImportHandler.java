/*
 * Imports workflow items and brings their process files up to date. When the flag read from
 * WorkflowUtilEx is false, checkItem rejects every item. When it is true, checkItem reads the
 * version of each workflow's proc file, copying it out of a zip archive first, and adds an error
 * for versions starting with "5." or "6.". Reference names are normalised by stripping a trailing
 * ".proc" before items are created and their paths or URIs are resolved. After import, the conf
 * and json names are recorded with WorkflowMigrationcService. The proc, conf and form files are
 * migrated inside one workspace operation. A delayed job then waits for pending json migrations
 * and runs the UID migration. preImport clears both pending lists so names left from an earlier
 * import do not stall these waits.
 */
package org.talend.mdm.repository.enterprise.core.importexport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.telnevio.studio.designer.core.repository.MigrateUIDOperation;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ICoreRunnable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.talend.commons.exception.LoginException;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.Property;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.enterprise.core.impl.workflow.MDMSyncProcWorker;
import org.talend.mdm.repository.enterprise.core.impl.workflow.ProcChangeEvent;
import org.talend.mdm.repository.enterprise.core.impl.workflow.WorkflowHelper;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;
import org.talend.mdm.repository.model.mdmproperties.WSWorkflowItem;
import org.talend.mdm.repository.ui.wizards.imports.handlers.CommonMdmImportHandler;
import org.talend.mdm.repository.utils.IOUtil;
import org.talend.repository.RepositoryWorkUnit;
import org.talend.repository.items.importexport.handlers.model.ImportItem;
import org.talend.repository.items.importexport.manager.ResourcesManager;
import org.talend.repository.items.importexport.ui.managers.ZipFileManager;

public class WorkflowImportHandler extends CommonMdmImportHandler {

    /**
     * Read once when the handler is constructed, so a later change in what is installed is not
     * seen by this instance.
     */
    private boolean isBonitaInstalled = WorkflowUtilEx.isInstalledBonita() ;

    private static final Logger LOG = Logger.getLogger(WorkflowImportHandler.class);

    private static final String EXT_CONF = "conf"; //$NON-NLS-1$

    private static final String EXT_PROC = "proc"; //$NON-NLS-1$

    private static final String EXT_JSON = "json"; //$NON-NLS-1$

    private static final String DOT = "."; //$NON-NLS-1$

    /**
     * Five characters long, which is why correctRefItem strips 5 characters.
     */
    private static final String DOT_PROC = DOT + EXT_PROC;

    @Override
    public boolean checkItem(ResourcesManager resManager, ImportItem importItem, boolean overwrite) {
        // Returning false rejects the item outright, before the superclass check runs.
        if(!isBonitaInstalled){
            return false;
        }
        boolean supported = super.checkItem(resManager, importItem, overwrite);
        IPath itemParentPath = importItem.getPath().removeLastSegments(1);
        final String nameNoVersion = importItem.getProperty().getLabel();
        if (importItem.getType() == IServerObjectRepositoryType.TYPE_WORKFLOW) {
            EList<Resource> resources = importItem.getResourceSet().getResources();
            File tempFolder = IOUtil.getWorkspaceTempFolder();
            // Only the first ReferenceFileItem with extension "proc" in each resource is examined;
            // the break at the end of that branch leaves the inner loop.
            for (final ListIterator<Resource> listIterator = resources.listIterator(); listIterator.hasNext();) {
                Resource res = listIterator.next();
                // Reject processes of unsupported versions
                EList<EObject> contents = res.getContents();
                for (Iterator<EObject> iterator = contents.iterator(); iterator.hasNext();) {
                    EObject next = iterator.next();
                    if (next instanceof ReferenceFileItem) {
                        ReferenceFileItem refFileItem = (ReferenceFileItem) next;
                        if (EXT_PROC.equals(refFileItem.getExtension())) {
                            String procVersion = ""; //$NON-NLS-1$
                            String procFileName = refFileItem.getName() + DOT_PROC;
                            IPath procFullPath = itemParentPath.append(procFileName);
                            if (resManager instanceof ZipFileManager) {
                                // A zip manager offers only a stream, so the entry is copied to a
                                // real file in the workspace temp folder for getProcVersion to
                                // read.
                                File procFile = new File(tempFolder, procFileName);
                                FileOutputStream fos = null;
                                InputStream inputStream = null;
                                try {
                                    // Canonical paths resolve "..", so an entry name such as
                                    // "../x.proc" lands outside the temp folder and is refused
                                    // before anything is written.
                                    if (!isInFolder(tempFolder, procFile)) {
                                        throw new IOException("Proc file is outside of the temp folder: " + procFileName); //$NON-NLS-1$
                                    }
                                    fos = new FileOutputStream(procFile);
                                    inputStream = resManager.getStream(procFullPath);
                                    IOUtils.copy(inputStream, fos);
                                } catch (Exception ex) {
                                    LOG.error("Fail in copying proc file from zip item.", ex); //$NON-NLS-1$
                                    // Leaves this resource's content loop, so no version check or
                                    // error is recorded for it; the copy failure shows only in the
                                    // log.
                                    break;
                                } finally {
                                    IOUtils.closeQuietly(fos);
                                    IOUtils.closeQuietly(inputStream);
                                }
                                procVersion = WorkflowHelper.getInstance().getProcVersion(procFile);
                            } else {
                                // With no stored name, the first ".proc" file in the item's folder
                                // whose name starts with the property label is taken. For example,
                                // label "Order" matches "Order_1.0.proc", and list order decides
                                // between several matches.
                                if (refFileItem.getName() == null) {
                                    String[] procFilenames = itemParentPath.toFile().list(new FilenameFilter() {
                                        @Override
                                        public boolean accept(File dir, String name) {
                                            if (name.startsWith(nameNoVersion) && name.endsWith(EXT_PROC)) {
                                                return true;
                                            } else {
                                                return false;
                                            }
                                        }
                                    });
                                    if (procFilenames.length > 0) {
                                        procFullPath = itemParentPath.append(procFilenames[0]);
                                    } else {
                                        // The error is added, but the version is still read from
                                        // the path built from the missing name.
                                        importItem.addError(MessagesE.WorkflowImportHandler_procNotFound);
                                    }
                                }
                                procVersion = WorkflowHelper.getInstance().getProcVersion(procFullPath.toFile());
                            }

                            // For example, "6.3.1" adds the error while "7.2.3" passes; the error
                            // is attached to the item and supported is returned unchanged.
                            if (procVersion.startsWith("5.") || procVersion.startsWith("6.")) { //$NON-NLS-1$ //$NON-NLS-2$
                                importItem.addError(MessagesE.WorkflowImportHandler_versionNotSupported);
                            }
                            break;
                        }
                    }
                }
            }
            if (resManager instanceof ZipFileManager) {
                // The temp folder is emptied once after all resources of the item are scanned, not
                // after each copied file.
                IOUtil.cleanFolder(tempFolder);
            }
            return supported;
        }
        return supported;

    }

    @Override
    public void preImport(IProgressMonitor monitor, ResourcesManager resManager, ImportItem[] checkedItemRecords,
            ImportItem[] allImportItemRecords) {
        // Both pending lists are emptied before the superclass import begins, so the later waits
        // start from a clean state.
        WorkflowMigrationcService.cleanMigratingConfFile();
        WorkflowMigrationcService.cleanMigratingJsonFile();
        super.preImport(monitor, resManager, checkedItemRecords, allImportItemRecords);
    }

    @Override
    protected void beforeCreatingItem(ImportItem importItem) {
        Property property = importItem.getProperty();
        if (property != null) {
            for (Object itemRefObj : property.getItem().getReferenceResources()) {
                ReferenceFileItem refItem = (ReferenceFileItem) itemRefObj;
                if (refItem.getExtension().equals(EXT_PROC)) {
                    // The name is filled in from the last segment of the superclass's URI because
                    // this class's getReferenceFileURI builds the file name from the name being
                    // set here. For example, "Order_1.0.proc" is stored and then trimmed to
                    // "Order_1.0" below.
                    if (refItem.getName() == null) {
                        Item item = importItem.getItem();
                        URI propertyResourceURI = EcoreUtil.getURI(item.getProperty());
                        URI referenceFileURI = super.getReferenceFileURI(propertyResourceURI, refItem);

                        refItem.setName(referenceFileURI.lastSegment());
                    }
                    String name = correctRefItem(refItem);
                    if (name != null) {
                        refItem.setName(name);
                    }
                }
            }
        }
    }

    @Override
    public void afterImportingItems(IProgressMonitor monitor, ResourcesManager resManager, ImportItem importItem) {
        Property property = importItem.getProperty();
        if (property != null) {
            IFile procFile = null;
            IFile confFile = null;
            List<IFile> formFiles = new ArrayList<IFile>();
            // Only the last proc and last conf reference are kept, while every json reference is
            // collected.
            for (Object itemRefObj : property.getItem().getReferenceResources()) {
                ReferenceFileItem refItem = (ReferenceFileItem) itemRefObj;
                if (refItem.getExtension().equals(EXT_PROC)) {
                    procFile = getFile(correctRefItem(refItem), EXT_PROC);
                } else if (refItem.getExtension().equals(EXT_CONF)) {
                    confFile = getFile(refItem.getName(), EXT_CONF);
                    // Registering the name lets blockUntilFinish callers wait until
                    // finishMigratingConfFile removes it.
                    WorkflowMigrationcService.recordMigratingConfFile(confFile.getName());
                } else if (refItem.getExtension().equals(EXT_JSON)) {
                    IFile jsonFile = getFile(refItem.getName(), EXT_JSON);
                    formFiles.add(jsonFile);
                    // The recorded json names are what the form job later waits on through
                    // blockUntilJsonFinish.
                    WorkflowMigrationcService.recordMigratingJsonFile(jsonFile.getName());
                }
            }

            if (procFile != null && isBonitaInstalled) {
                WorkflowHelper helper = WorkflowHelper.getInstance();
                // Migration runs only when the proc file exists; the conf file is checked again
                // inside the runnable, and form files are not checked at all.
                if (helper.isExist(procFile)) {
                    migrateProcConfig723(procFile, confFile, formFiles, helper);
                }
            }
        }

        // The superclass step runs for every item, including those without a property, and comes
        // before the form job is scheduled.
        super.afterImportingItems(monitor, resManager, importItem);
        if (isBonitaInstalled) {
            // A new job is scheduled after each imported item, not once per import.
            migrateForm723(new NullProgressMonitor());
        }
    }

    /**
     * Runs inside a repository work unit so the migration goes through the repository factory. The
     * order is proc first, then conf, then each form file, each handled by its own
     * MDMSyncProcWorker.
     */
    private void migrateProcConfig723(final IFile procFile, final IFile confFile, final List<IFile> formFiles,
            final WorkflowHelper helper) {
        RepositoryWorkUnit<Object> repositoryWorkUnit = new RepositoryWorkUnit<Object>(
                MessagesE.WorkflowImportHandler_migratingWorkflowWorkunitName, this) {

            @Override
            protected void run() throws LoginException, PersistenceException {
                ICoreRunnable runnable = new ICoreRunnable() {

                    @Override
                    public void run(IProgressMonitor monitor) throws CoreException {
                        // Migrate Proc
                        ProcChangeEvent procChangeEvent = new ProcChangeEvent(procFile, 64, true);
                        new MDMSyncProcWorker(procChangeEvent).handleMigrateEvent(procChangeEvent);
                        if (confFile != null && helper.isExist(confFile)) {
                            // Migrate Conf
                            ProcChangeEvent configChangeEvent = new ProcChangeEvent(confFile, 64, true);
                            new MDMSyncProcWorker(configChangeEvent).handleMigrateEvent(configChangeEvent);
                        }
                        for (IFile formFile : formFiles) {
                            ProcChangeEvent formChangeEvent = new ProcChangeEvent(formFile, 64, true);
                            new MDMSyncProcWorker(formChangeEvent).handleMigrateEvent(formChangeEvent);
                        }
                    }
                };
                try {
                    // IWorkspace.run batches all resource changes made by the runnable, deferring
                    // change notifications until it ends; a null monitor reports no progress.
                    ResourcesPlugin.getWorkspace().run(runnable, null);
                } catch (CoreException e) {
                    LOG.error("Error occurred when migrating workflow proc and config file.", e); //$NON-NLS-1$
                }
            }
        };
        repositoryWorkUnit.setAvoidUnloadResources(true);
        CoreRuntimePlugin.getInstance().getProxyRepositoryFactory().executeRepositoryWorkUnit(repositoryWorkUnit);
    }

    private boolean isInFolder(File folder, File file) throws IOException {
        // The trailing separator stops a sibling such as "/tmp/work2/a.proc" from matching the
        // folder "/tmp/work".
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    private IFile getFile(String name, String ext) {
        IContainer container = WorkflowHelper.getInstance().getMWorkflowContainer();
        String fileName = name + DOT + ext;
        // Returns a workspace file handle, which may not exist yet. For example, name "Order_1.0"
        // and ext "conf" give "Order_1.0.conf" in the workflow container.
        IFile file = container.getFile(new Path(fileName));
        return file;
    }

    private void migrateForm723(IProgressMonitor monitor) {
        // Migrate Form/Json
        Job migrateJsonJob = new Job(MessagesE.WorkflowImportHandler_migratingFormsJobName) {

            @Override
            protected IStatus run(IProgressMonitor monitor) {
                try {
                    // Waits at most 30 seconds for the recorded json files to finish, then runs
                    // the UID migration regardless.
                    WorkflowMigrationcService.blockUntilJsonFinish();
                    new MigrateUIDOperation().run(monitor);
                } catch (Exception e) {
                    LOG.error("Error occurred during migrating workflow form files.", e);
                }
                // Errors are only logged; the job always reports OK.
                return Status.OK_STATUS;
            }
        };
        // The job starts after a 300 ms delay, giving the json migrations a head start before the
        // wait begins.
        migrateJsonJob.schedule(300);
    }

    @Override
    protected IPath getReferenceItemPath(IPath importItemPath, ReferenceFileItem refItem) {
        // For a named reference, the file sits next to the item file. For example,
        // "wf/Order_1.0.item" with name "Order_1.0.proc" gives "wf/Order_1.0.proc".
        if (refItem.getName() != null) {
            String refName = correctRefItem(refItem);
            return importItemPath.removeLastSegments(1).append(refName + DOT + refItem.getExtension());
        }
        return super.getReferenceItemPath(importItemPath, refItem);
    }

    @Override
    protected URI getReferenceFileURI(URI propertyResourceURI, ReferenceFileItem refItem) {
        // Drops the fragment and the property file segment, then appends the corrected name. For
        // example, ".../Order_1.0.properties#x" becomes ".../Order_1.0.proc".
        return propertyResourceURI.trimFragment().trimSegments(1)
                .appendSegment(correctRefItem(refItem) + DOT + refItem.getExtension());
    }

    /**
     * Returns null for a null name; otherwise strips one trailing ".proc", so "Order_1.0.proc"
     * becomes "Order_1.0" and "Order_1.0" is returned as is.
     */
    private String correctRefItem(ReferenceFileItem refItem) {
        if (refItem.getName() != null) {
            String refName = refItem.getName();
            if (refName.endsWith(DOT_PROC)) {
                refName = refName.substring(0, refName.length() - 5);
            }
            return refName;
        }
        return null;
    }

    /**
     * True only when the wrapped item is a WSWorkflowItem.
     */
    public boolean todoValidate(ImportItem item) {
        return item.getItem() instanceof WSWorkflowItem;
    }
}
