/*
 * Item migration task for workflow repository items. When Bonita is installed, it first sets a
 * missing author and login, then clears the recorded config and form file names. It then resolves
 * each reference resource to a file in the workflow container. Each file that needs migrating gets
 * its own job, which sends the migrate event code to the process change event manager. Config and
 * form file names are recorded as they are scheduled. A final job waits for the form files to
 * finish and then runs the UID migration, so most work completes after execute has returned.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.telnevio.studio.designer.core.repository.MigrateUIDOperation;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.talend.core.model.migration.AbstractItemMigrationTask;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.enterprise.core.importexport.WorkflowMigrationcService;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;
import org.talend.mdm.workbench.enterprice.processservice.IProcessMigrateService;
import org.talend.migration.IMigrationTask;
import org.talend.repository.model.IProxyRepositoryFactory;

public class UpgradeWorkflow72To79MT extends AbstractItemMigrationTask {

    IProcessMigrateService migrateService = null;

    private static final Logger LOG = Logger.getLogger(UpgradeWorkflow72To79MT.class);

    @Override
    public Date getOrder() {
        // GregorianCalendar months are zero-based, so the second argument is one less than the
        // calendar month number.
        GregorianCalendar gc = new GregorianCalendar(2019, 4, 1, 0, 0, 0);
        return gc.getTime();
    }

    @Override
    public List<ERepositoryObjectType> getTypes() {
        return Collections.singletonList((ERepositoryObjectType) IServerObjectRepositoryType.TYPE_WORKFLOW);
    }

    private IFile getFile(ReferenceFileItem refItem) {
        IContainer container = WorkflowHelper.getInstance().getMWorkflowContainer();
        // The file name is the item name plus a dot and its extension, for example name "a" and
        // extension "b" give "a.b", looked up directly under the workflow container.
        final String fileName = refItem.getName() + "." + refItem.getExtension();
        return container.getFile(new Path(fileName));
    }

    @Override
    public IMigrationTask.ExecutionResult execute(Item item) {
        if (!WorkflowUtilEx.isInstalledBonita()) {
            return IMigrationTask.ExecutionResult.NOTHING_TO_DO;
        }

        IProxyRepositoryFactory factory = ProxyRepositoryFactory.getInstance();
        // The author is filled in first because the next check dereferences it; a missing author
        // becomes the current repository user.
        if (item.getProperty().getAuthor() == null) {
            item.getProperty().setAuthor(factory.getRepositoryContext().getUser());
        }
        if (item.getProperty().getAuthor().getLogin() == null) {
            item.getProperty().getAuthor().setLogin(factory.getRepositoryContext().getUser().getLogin());
        }
        // Records from an earlier run are cleared before this run records new config and form file
        // names.
        WorkflowMigrationcService.cleanMigratingConfFile();
        WorkflowMigrationcService.cleanMigratingJsonFile();
        WorkflowHelper helper = WorkflowHelper.getInstance();
        List<IFile> refFiles = (List) item.getReferenceResources().stream().map(refItem -> {
            return getFile((ReferenceFileItem) refItem);
        }).collect(Collectors.toList());
        // An item with no reference resources stops here, after the records have already been
        // cleared.
        if (refFiles.isEmpty()) {
            return IMigrationTask.ExecutionResult.NOTHING_TO_DO;
        }

        // Branches are tried in order: a proc or config file is migrated only when checkMigration
        // is positive. A proc file with a zero result still falls through to the config and form
        // checks. A form file is always recorded and migrated, and files matching no branch are
        // skipped.
        for (IFile file : refFiles) {
            if (helper.isProcFile(file) && helper.checkMigration(file) > 0) {
                migrateWorkflowFile(file);
            } else if (helper.isConfigFile(file) && helper.checkMigration(file) > 0) {
                WorkflowMigrationcService.recordMigratingConfFile(file.getName());
                migrateWorkflowFile(file);
            } else if (helper.isFormFile(file)) {
                WorkflowMigrationcService.recordMigratingJsonFile(file.getName());
                migrateWorkflowFile(file);
            }
        }

        // Waits until the recorded form files are done before running the UID migration. Any
        // exception is logged and the job still reports OK.
        Job job = new Job("Migrate workflow form") {

            @Override
            protected IStatus run(IProgressMonitor monitor) {
                try {
                    WorkflowMigrationcService.blockUntilJsonFinish();
                    new MigrateUIDOperation().run(new NullProgressMonitor());
                } catch (Exception e) {
                    LOG.error("Error occurred during migrating workflow form files.", e);
                }
                return Status.OK_STATUS;
            }

        };
        job.schedule();

        // Returned as soon as the jobs are scheduled, without waiting for them to finish.
        return IMigrationTask.ExecutionResult.SUCCESS_NO_ALERT;
    }

    private void migrateWorkflowFile(final IFile file) {
        // One job per file, so several files may be handled concurrently; the job always reports
        // OK whatever handleEvent does.
        Job job = new Job("Migrate workflow file") {

            @Override
            protected IStatus run(IProgressMonitor monitor) {
                // 64 is the migrate event
                ProcChangeEventManager.getInstance().handleEvent(file, 64, true);
                return Status.OK_STATUS;

            }

        };
        job.schedule();
    }

}
