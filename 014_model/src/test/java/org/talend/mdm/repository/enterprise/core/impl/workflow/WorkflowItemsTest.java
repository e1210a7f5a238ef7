/*
 * Integration tests that start the host once, open a temporary MDM project and run the workflow
 * sync's login task. They then drive workflow items end to end: the node configuration, item
 * creation that links process, configuration and form files, the sync reacting to studio file
 * events, version change, deploy and remove on a local server, migration from 7.2 and archive
 * import. All tests share one workspace and one process service, and each one uses its own
 * workflow name so they do not see each other's files. The sync works in the background, so
 * results are polled with await, and dialogs opened by actions are answered by a timer on the SWT
 * display.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.host.HostStart;
import org.talend.core.model.migration.AbstractItemMigrationTask;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.Property;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.model.repository.RepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.login.ILoginTask;
import org.talend.migration.IMigrationTask;
import org.talend.repository.items.importexport.handlers.model.ImportItem;
import org.talend.repository.items.importexport.manager.ImportExportHandlersManager;
import org.talend.repository.items.importexport.ui.managers.ZipFileManager;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.mdm.repository.core.IRepositoryNodeConfiguration;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.core.command.deploy.AbstractDeployCommand;
import org.talend.mdm.repository.core.service.interactive.AbstractInteractiveHandler;
import org.talend.mdm.repository.enterprise.ui.actions.workflow.MDMGenerateWorkflowDefaultTransformerAction;
import org.talend.mdm.repository.enterprise.ui.actions.workflow.NewWorkflowAction2;
import org.talend.mdm.repository.enterprise.ui.wizards.workflow.WorkflowEditPropertiesWizard;
import org.talend.mdm.repository.enterprise.ui.wizards.workflow.WorkflowEditPropertyAction;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;
import org.talend.mdm.repository.extension.RepositoryNodeConfigurationManager;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.repository.model.mdmproperties.ContainerItem;
import org.talend.mdm.repository.model.mdmproperties.MdmpropertiesFactory;
import org.talend.mdm.repository.model.mdmproperties.WSWorkflowItem;
import org.talend.mdm.repository.model.mdmserverobject.MdmserverobjectFactory;
import org.talend.mdm.repository.model.mdmserverobject.WSWorkflowE;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.mdm.server.stub.MDMHttpServer;
import org.talend.mdm.server.stub.MDMServer;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.model.configuration.Configuration;
import org.telnevio.studio.model.expression.Expression;
import org.telnevio.studio.model.expression.ExpressionFactory;
import org.telnevio.studio.model.process.FormMapping;
import org.telnevio.studio.model.process.Lane;
import org.telnevio.studio.model.process.MainProcess;
import org.telnevio.studio.model.process.Pool;
import org.telnevio.studio.model.process.ProcessFactory;
import org.telnevio.studio.model.process.Task;

import com.amalto.workbench.utils.XtentisException;

/**
 * Workflow items of the MDM repository, with the workflow process service of this module:
 * node configuration, the sync between the workflow studio's project and the MDM workflow folder, version change,
 * deploy and remove.
 */
public class WorkflowItemsTest {

    /**
     * The process service the host registers; tests call createProcFiles and
     * getProcessConfigFileName on it directly.
     */
    private static IProcessService service;

    /**
     * Resolves files by name in the studio's project, in the MDM workflow folder and in the
     * configuration folder.
     */
    private static WorkflowHelper helper;

    @BeforeClass
    public static void startHost() throws Exception {
        // A workspace already set from outside is kept; otherwise a fresh temporary directory
        // makes each run start empty.
        if (System.getProperty(RepositoryManager.WORKSPACE_PROPERTY) == null) {
            System.setProperty(RepositoryManager.WORKSPACE_PROPERTY, Files.createTempDirectory("h11studio").toString());
        }
        // Creates the display on this thread before anything else, so the later Display.getDefault
        // calls in answerNextDialog get this same display.
        Display.getDefault();
        // Without OSGi Platform.getBundle answers null for every bundle; the workflow studio stand-in is on the class
        // path, so the studio counts as installed.
        Field installed = WorkflowUtilEx.class.getDeclaredField("isInstalledBonita");
        installed.setAccessible(true);
        installed.set(null, Boolean.TRUE);
        HostStart.start();
        ProxyRepositoryFactory.getInstance().openProject(Files.createTempDirectory("h11mdm").toFile(), "MDMPRJ", "admin");
        // Looked up only after the project is open; every test reaches the module's handlers
        // through this service or the repository.
        service = (IProcessService) GlobalServiceRegister.getDefault().getService(IProcessService.class);
        helper = WorkflowHelper.getInstance();
        // the sync's login task, as the studio runs it after logon
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(HostStart.LOGIN_TASK_POINT)) {
            Object task = element.createExecutableExtension("class");
            // Of all registered login tasks only the sync's task is run; the others are skipped.
            if (task instanceof SyncWorkflowLoginTask) {
                ((ILoginTask) task).run(new NullProgressMonitor());
            }
        }
    }

    /** Tells the sync of new studio files, as the workspace listener does. */
    private static void studioChanged(int kind, File... files) {
        // Each file is matched by its name only, so a file from any folder is reported as the
        // studio file of that name. The kind goes to the event manager as given, and the last
        // argument is false for every call.
        for (File file : files) {
            ProcChangeEventManager.getInstance().handleEvent(helper.getBonitaFile(file.getName()), kind, false);
        }
    }

    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        // Polls up to 200 times with 100 ms between tries, about 20 seconds, and gives null on
        // timeout so the caller's assertNotNull fails. A value counts as ready when it is neither
        // null nor Boolean.FALSE, so a condition can return an object or a boolean.
        for (int i = 0; i < 200; i++) {
            try {
                T value = condition.get();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
            } catch (java.util.ConcurrentModificationException e) {
                // the sync job is still changing the item; look again
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static IRepositoryViewObject workflow(String name) {
        // Null when no workflow item has that name, which several await conditions wait for.
        return RepositoryResourceUtil.findViewObjectByName(IServerObjectRepositoryType.TYPE_WORKFLOW, name);
    }

    private static List<String> references(IRepositoryViewObject viewObj) {
        List<String> names = new ArrayList<>();
        for (ReferenceFileItem ref : viewObj.getProperty().getItem().getReferenceResources()) {
            // Configuration references collapse to "conf" so assertions need not know the pool id
            // in their name; the others read name.extension, such as "Invoice-1.0.proc".
            names.add(ref.getExtension().equals("conf") ? "conf" : ref.getName() + "." + ref.getExtension());
        }
        return names;
    }

    private static File mdmFile(String name) {
        // Location on disk of the file of that name in the MDM workflow folder.
        return helper.getMDMFile(name).getLocation().toFile();
    }

    /** Gives the first task of the studio's process a form page named "<page id> page". */
    private static void addForm(String procFileName, String form) throws Exception {
        IFile procFile = WorkflowUtil.getDiagramContainer().getFile(procFileName);
        MainProcess process = WorkflowUtil.loadMainProcess(procFile);
        // Expects the process's first element to be a pool, the pool's first element a lane and
        // the lane's first element a task; any other layout fails with ClassCastException.
        Task task = (Task) ((Lane) ((Pool) process.getElements().get(0)).getElements().get(0)).getElements().get(0);
        FormMapping mapping = ProcessFactory.eINSTANCE.createFormMapping();
        Expression target = ExpressionFactory.eINSTANCE.createExpression();
        target.setName(form + " page");
        target.setContent(form);
        mapping.setTargetForm(target);
        task.setFormMapping(mapping);
        // The diagram is saved before the form file is written, so the process already names the
        // form by the time the form is reported.
        process.eResource().save(Collections.emptyMap());
        File formFile = helper.getBonitaFile(form + ".json").getLocation().toFile();
        // The form file holds only its id: form "InvoiceForm" writes InvoiceForm.json containing
        // {"id":"InvoiceForm"}.
        FileUtils.writeStringToFile(formFile, "{\"id\":\"" + form + "\"}", StandardCharsets.UTF_8);
    }

    /** Answers the next dialog: types the text into its first text field and presses its default button. */
    private static void answerNextDialog(final String text) {
        final Display display = Display.getDefault();
        // Scheduled before the action opens its dialog; the dialog's event loop runs this timer,
        // which tries again every 300 ms until a visible shell appears.
        display.timerExec(300, new Runnable() {

            public void run() {
                for (Shell shell : display.getShells()) {
                    // The first visible shell is taken as the dialog. With null text the field is
                    // left as it is, and only the default button is pressed.
                    if (shell.isVisible()) {
                        Text field = find(shell, Text.class);
                        if (text != null && field != null) {
                            field.setText(text);
                        }
                        Button button = shell.getDefaultButton();
                        if (button != null) {
                            button.notifyListeners(SWT.Selection, new Event());
                        } else {
                            // A shell without a default button is closed instead of confirmed.
                            shell.close();
                        }
                        return;
                    }
                }
                display.timerExec(300, this);
            }
        });
    }

    /**
     * Depth-first search of the control tree; the first match in child order wins, and null means
     * no control of that kind.
     */
    private static <T> T find(Composite parent, Class<T> kind) {
        for (Control child : parent.getChildren()) {
            if (kind.isInstance(child)) {
                return kind.cast(child);
            }
            if (child instanceof Composite) {
                T found = find((Composite) child, kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The node configuration from the registry, its labels, actions and editor input. */
    @Test
    public void workflowNodeConfigurationFromRegistry() throws Exception {
        IRepositoryNodeConfiguration conf = RepositoryNodeConfigurationManager
                .getConfiguration(IServerObjectRepositoryType.TYPE_WORKFLOW);
        assertTrue(conf instanceof WorkflowNodeConfiguration);
        WSWorkflowItem item = MdmpropertiesFactory.eINSTANCE.createWSWorkflowItem();
        Property property = new Property();
        property.setLabel("Claim$2");
        property.setVersion("1.0");
        item.setProperty(property);
        // The label provider shows "$" in the label as "#" and appends the version after a space.
        // Anything that is not a workflow item gets an empty label.
        assertEquals("Claim#2 1.0", conf.getLabelProvider().getText(item));
        assertEquals("", conf.getLabelProvider().getText(new Object()));

        ContainerItem folder = new ContainerItem();
        folder.setProperty(new Property());
        List<AbstractRepositoryAction> folderActions = conf.getActionProvider().getActions(
                new RepositoryViewObject(folder.getProperty(), IServerObjectRepositoryType.TYPE_WORKFLOW));
        // A folder view object gets exactly one action, the one that creates a new workflow.
        assertEquals(1, folderActions.size());
        assertTrue(folderActions.get(0) instanceof NewWorkflowAction2);
        RepositoryViewObject viewObj = new RepositoryViewObject(property, IServerObjectRepositoryType.TYPE_WORKFLOW);
        List<AbstractRepositoryAction> workflowActions = conf.getActionProvider().getActions(viewObj);
        // Only the first and third workflow actions are checked by type; the rest of the list is
        // not asserted.
        assertTrue(workflowActions.get(0) instanceof WorkflowEditPropertyAction);
        assertTrue(workflowActions.get(2) instanceof MDMGenerateWorkflowDefaultTransformerAction);
        // no process file in the studio's project: nothing to open
        assertNull(conf.getActionProvider().getOpenEditorInput(viewObj));
    }

    /** Saving links and stores the process, configuration and form files; deleting removes the local workflow. */
    @Test
    public void savesLinksFilesAndDeleteRemovesLocalWorkflow() throws Exception {
        // Creates the studio's process files for "Invoice" with the name list ["Clerk"], gives the
        // process a form, and copies process, configuration and form into the MDM workflow folder,
        // where item creation looks for them.
        File[] files = service.createProcFiles(Arrays.asList("Clerk"), "Invoice");
        addForm(files[0].getName(), "InvoiceForm");
        for (File file : files) {
            FileUtils.copyFile(file, mdmFile(file.getName()));
        }
        FileUtils.copyFile(helper.getBonitaFile("InvoiceForm.json").getLocation().toFile(), mdmFile("InvoiceForm.json"));

        WSWorkflowItem item = MdmpropertiesFactory.eINSTANCE.createWSWorkflowItem();
        WSWorkflowE workflow = MdmserverobjectFactory.eINSTANCE.createWSWorkflowE();
        workflow.setName("Invoice");
        item.setWsWorkflow(workflow);
        assertTrue(RepositoryResourceUtil.createItem(item, "Invoice", "1.0"));
        IRepositoryViewObject viewObj = workflow("Invoice");
        // The exact order process, configuration, form is part of the assertion.
        assertEquals("[Invoice-1.0.proc, conf, InvoiceForm.json]", references(viewObj).toString());
        // The item file written to disk, not only the item in memory, must name both the
        // configuration and the form.
        String stored = FileUtils.readFileToString(ProxyRepositoryFactory.getInstance().getItemFile(item), StandardCharsets.UTF_8);
        assertTrue(stored, stored.contains(".conf") && stored.contains("InvoiceForm.json"));
        assertEquals(files[0].getName(), WorkflowUtil.getBonitaProcessFile(viewObj).getName());
        assertTrue(new WorkflowActionProvider().getOpenEditorInput(viewObj) instanceof WorkflowEditorInput);

        // Physical removal of the item also deletes the process file in the studio's project,
        // which files[0] checks.
        RepositoryResourceUtil.removeViewObjectPhysically(viewObj, "1.0");
        assertNull(workflow("Invoice"));
        assertFalse(files[0].exists());
    }

    /** A new workflow's files in the studio's project give the workflow item once the sync runs. */
    @Test
    public void newWorkflowGivesItemAfterSync() throws Exception {
        // The anonymous subclass sets a property when it is built, so the folder view object has a
        // non-null property; the first action offered for a folder is the new-workflow action.
        NewWorkflowAction2 action = (NewWorkflowAction2) new WorkflowActionProvider().getActions(new RepositoryViewObject(
                new ContainerItem() {
                    {
                        setProperty(new Property());
                    }
                }.getProperty(), IServerObjectRepositoryType.TYPE_WORKFLOW)).get(0);
        // Must be scheduled before run, because run opens the name dialog and waits; the timer
        // types the name and confirms.
        answerNextDialog("Leave-Request");
        action.run();
        File proc = WorkflowUtil.getDiagramContainer().getFile("Leave-Request-1.0.proc").getLocation().toFile();
        assertTrue(proc.exists());
        // The configuration file name is derived from the diagram's first pool through the process
        // service.
        File conf = helper.getConfigFile(service.getProcessConfigFileName(proc.getName())).getLocation().toFile();
        // Both new files are reported to the sync with kind 1, as the other tests do for new
        // files.
        studioChanged(1, proc, conf);

        // the item shows once it is created and linked
        IRepositoryViewObject viewObj = await(() -> {
            IRepositoryViewObject found = workflow("Leave-Request");
            // Two references mean process and configuration are both linked; the item itself can
            // exist earlier with fewer.
            return found != null && references(found).size() == 2 ? found : null;
        });
        assertNotNull(viewObj);
        assertEquals("1.0", viewObj.getVersion());
        assertEquals("[Leave-Request-1.0.proc, conf]", references(viewObj).toString());
        // The sync also copies both files into the MDM workflow folder.
        assertTrue(mdmFile(proc.getName()).exists() && mdmFile(conf.getName()).exists());
        // the workflow name keeps its "-": only the version divider is cut
        assertTrue(WorkflowUtilEx.findExistingWorkflowNamesInBonitaContainer().contains("Leave-Request"));
    }

    /**
     * A file without a version divider in the studio's diagram folder hides none of the workflows after it.
     */
    @Test
    public void workflowNamesAfterAFileWithoutVersionAreFound() throws Exception {
        // Writes straight to the diagram folder on disk; the finally block removes both files so
        // later name lists are unaffected.
        File diagrams = WorkflowUtil.getDiagramContainer().getLocation().toFile();
        File notes = new File(diagrams, "Archive.txt");
        File proc = new File(diagrams, "Budget-1.0.proc");
        try {
            FileUtils.write(notes, "old diagrams", StandardCharsets.UTF_8);
            // An empty file is enough for its name to be listed.
            FileUtils.write(proc, "", StandardCharsets.UTF_8);
            assertTrue(WorkflowUtilEx.findExistingWorkflowNamesInBonitaContainer().contains("Budget"));
        } finally {
            notes.delete();
            proc.delete();
        }
    }

    /**
     * A process changed in the studio's project updates the MDM copy and the item's references; a process removed
     * there removes the item, and made again gives it back.
     */
    @Test
    public void studioChangeUpdatesItem() throws Exception {
        File[] files = service.createProcFiles(Arrays.asList("Agent"), "Refund");
        studioChanged(1, files);
        // The first sync is done once the item exists with process and configuration references.
        assertNotNull(await(() -> workflow("Refund") != null && references(workflow("Refund")).size() == 2));

        addForm(files[0].getName(), "RefundForm");
        // The form file is reported first and the changed process after it with kind 4; the await
        // then waits until the form shows among the references.
        studioChanged(1, helper.getBonitaFile("RefundForm.json").getLocation().toFile());
        studioChanged(4, files[0]);
        List<String> refs = await(() -> {
            List<String> names = references(workflow("Refund"));
            return names.contains("RefundForm.json") ? names : null;
        });
        assertEquals("[Refund-1.0.proc, conf, RefundForm.json]", String.valueOf(refs));
        // The MDM copy of the process matches the changed studio file byte for byte.
        assertTrue(FileUtils.contentEquals(files[0], mdmFile(files[0].getName())));

        // removed in the studio: the item goes
        FileUtils.forceDelete(files[0]);
        // The file is deleted before it is reported, so the sync finds it gone; the await waits
        // for both the item and the MDM copy to disappear.
        studioChanged(2, files[0]);
        assertNotNull(await(() -> workflow("Refund") == null && !mdmFile(files[0].getName()).exists()));
        // Creating and reporting the same workflow again brings the item back with its two
        // references.
        studioChanged(1, service.createProcFiles(Arrays.asList("Agent"), "Refund"));
        assertNotNull(await(() -> workflow("Refund") != null && references(workflow("Refund")).size() == 2));
    }

    /**
     * Creates a workflow with the name list ["Manager"] and, when form is not null, a form
     * reported first. It then reports the files and waits until the item has 2 references (3 with
     * a form) and its stored property file names the configuration; null on timeout.
     */
    private static IRepositoryViewObject syncedWorkflow(String name, String form) throws Exception {
        File[] files = service.createProcFiles(Arrays.asList("Manager"), name);
        if (form != null) {
            addForm(files[0].getName(), form);
            studioChanged(1, helper.getBonitaFile(form + ".json").getLocation().toFile());
        }
        studioChanged(1, files);
        return await(() -> {
            IRepositoryViewObject viewObj = workflow(name);
            return viewObj != null && references(viewObj).size() == (form == null ? 2 : 3) && savedWithConf(viewObj) ? viewObj
                    : null;
        });
    }

    /** Whether the item's stored property file lists its configuration too (the sync saves it last). */
    private static boolean savedWithConf(IRepositoryViewObject viewObj) {
        // A file that cannot be read counts as not yet saved, so await keeps polling instead of
        // failing.
        try {
            File file = ProxyRepositoryFactory.getInstance().getItemFile(viewObj.getProperty().getItem());
            return FileUtils.readFileToString(file, StandardCharsets.UTF_8).contains(".conf");
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** A version change copies the process and configuration (and forms) through the process service. */
    @Test
    public void versionChangeCopiesFiles() throws Exception {
        IRepositoryViewObject plain = syncedWorkflow("Expense", null);
        // The wizard is built on the item before the new version is set on its property;
        // performFinish then copies the files for it, for example Expense-1.0.proc to
        // Expense-1.1.proc.
        WorkflowEditPropertiesWizard wizard = new WorkflowEditPropertiesWizard(plain, new org.eclipse.core.runtime.Path(""), false);
        plain.getProperty().setVersion("1.1");
        assertTrue(wizard.performFinish());
        assertTrue(WorkflowUtil.getDiagramContainer().getFile("Expense-1.1.proc").exists());

        IRepositoryViewObject withForm = syncedWorkflow("Travel", "TravelForm");
        Item item = withForm.getProperty().getItem();
        // references ordered form, conf, proc: the copy still reads them as proc, conf, form
        List<ReferenceFileItem> refs = new ArrayList<>(item.getReferenceResources());
        Collections.reverse(refs);
        item.getReferenceResources().clear();
        item.getReferenceResources().addAll(refs);
        // The files come back ordered by kind, whatever the order of the list: index 0 is the
        // process, 1 the configuration, 2 the form.
        IFile[] ordered = helper.getMDMReferenceFiles(item.getReferenceResources());
        assertEquals("Travel-1.0.proc", ordered[0].getName());
        assertEquals("conf", ordered[1].getFileExtension());
        assertEquals("TravelForm.json", ordered[2].getName());

        wizard = new WorkflowEditPropertiesWizard(withForm, new org.eclipse.core.runtime.Path(""), false);
        withForm.getProperty().setVersion("2.0");
        assertTrue(wizard.performFinish());
        MainProcess copy = WorkflowUtil.loadMainProcess(WorkflowUtil.getDiagramContainer().getFile("Travel-2.0.proc"));
        // The copied diagram carries the new version inside it, not only in its file name.
        assertEquals("2.0", copy.getVersion());
    }

    /** The workflow's interactive handler deploys it on the server and removes it; a second remove throws. */
    @Test
    public void deploysAndRemovesOnServer() throws Exception {
        // Starts an HTTP server in the test process and binds the MDM server to its SOAP endpoint
        // with an admin user; the server definition is rebuilt from the parts of that URL.
        String endpoint = MDMHttpServer.start("/talendmdm").getSoapUrl();
        MDMServer.bind(endpoint).addUser("admin", "admin");
        URL url = new URL(endpoint);
        MDMServerDef serverDef = new MDMServerDef("local", url.getProtocol() + "://", url.getHost(),
                String.valueOf(url.getPort()), url.getPath(), "admin", "admin");
        IRepositoryViewObject viewObj = syncedWorkflow("Purchase", null);
        // An empty anonymous subclass is enough to get a deploy command that carries the item and
        // the server.
        AbstractDeployCommand cmd = new AbstractDeployCommand() {
        };
        cmd.init(viewObj, serverDef);

        AbstractInteractiveHandler handler = AbstractInteractiveHandler.findHandler(IServerObjectRepositoryType.TYPE_WORKFLOW);
        assertTrue(handler instanceof WorkflowInteractiveHandler);
        // Deploy opens one dialog; with null text its default button is pressed without typing
        // anything.
        answerNextDialog(null);
        assertTrue(handler.deploy(cmd));
        MainProcess process = WorkflowUtil.loadMainProcess(WorkflowUtil.getBonitaProcessFile(viewObj));
        com.amalto.workbench.models.TreeParent root = new com.amalto.workbench.models.TreeParent("local", null, 0, endpoint,
                "admin:admin");
        // Deployment is checked against the server through a tree node that carries the endpoint
        // and the credentials.
        assertTrue(WorkflowUtil.isDeployed(root, process));

        assertTrue(handler.doRemove(null, cmd));
        assertFalse(WorkflowUtil.isDeployed(root, process));
        try {
            // Removing a second time must throw an XtentisException whose message names the
            // workflow.
            handler.doRemove(null, cmd);
            fail("a workflow that is not deployed can not be removed");
        } catch (XtentisException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Purchase"));
        }
    }

    /** The 7.2 to 7.9 migration task migrates a 7.2 workflow's process, configuration and form. */
    @Test
    public void migratesWorkflow72() throws Exception {
        IRepositoryViewObject viewObj = syncedWorkflow("Claim", "ClaimForm");
        IFile proc = helper.getMDMFile("Claim-1.0.proc");
        MainProcess process = WorkflowUtil.loadMainProcess(proc);
        // Marks both the MDM process and its configuration as 7.2.0 and saves them, so
        // checkMigration gives 1 for the process before the task runs.
        process.setBonitaVersion("7.2.0");
        process.eResource().save(Collections.emptyMap());
        IFile conf = helper.getMDMFile(service.getProcessConfigFileName("Claim-1.0.proc"));
        // The configuration is loaded as an EMF resource from its file path so its version can be
        // changed and saved back.
        org.eclipse.emf.ecore.resource.Resource confResource = new org.eclipse.emf.ecore.resource.impl.ResourceSetImpl()
                .getResource(org.eclipse.emf.common.util.URI.createFileURI(conf.getLocation().toOSString()), true);
        ((Configuration) confResource.getContents().get(0)).setVersion("7.2.0");
        confResource.save(Collections.emptyMap());
        assertEquals(1, helper.checkMigration(proc));

        AbstractItemMigrationTask task = null;
        // The task is picked from the registered item migration tasks by class; if none matches,
        // task stays null and the next assertion fails.
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(
                AbstractItemMigrationTask.POINT)) {
            Object each = element.createExecutableExtension("class");
            if (each instanceof UpgradeWorkflow72To79MT) {
                task = (AbstractItemMigrationTask) each;
            }
        }
        assertTrue(task.getTypes().contains(IServerObjectRepositoryType.TYPE_WORKFLOW));
        assertEquals(IMigrationTask.ExecutionResult.SUCCESS_NO_ALERT, task.execute(viewObj.getProperty().getItem()));

        File studioForm = helper.getBonitaFile("ClaimForm.json").getLocation().toFile();
        // Migration finishes in the background: the test waits until process and configuration
        // both check 0 and the studio's form contains designerVersion, and any exception during
        // the check counts as not ready.
        assertNotNull(await(() -> {
            try {
                return helper.checkMigration(proc) == 0 && helper.checkMigration(conf) == 0
                        && FileUtils.readFileToString(studioForm, StandardCharsets.UTF_8).contains("designerVersion");
            } catch (Exception e) {
                return false;
            }
        }));
        // The studio's own diagram is raised to 7.9.0 as well, not only the MDM copy.
        assertEquals("7.9.0", WorkflowUtil.loadMainProcess(WorkflowUtil.getDiagramContainer().getFile("Claim-1.0.proc"))
                .getBonitaVersion());
        // nothing to migrate without reference files
        WSWorkflowItem empty = MdmpropertiesFactory.eINSTANCE.createWSWorkflowItem();
        empty.setProperty(new Property());
        assertEquals(IMigrationTask.ExecutionResult.NOTHING_TO_DO, task.execute(empty));
    }

    /** Zips the workflow's item files and reference files as they lie in the MDM workflow folder. */
    private static File archive(IRepositoryViewObject viewObj, String procVersion) throws Exception {
        File zip = File.createTempFile("workflow", ".zip");
        File folder = helper.getMWorkflowContainer().getLocation().toFile();
        // Item and property files are named "<label>_<version>", and each reference adds
        // "<name>.<extension>"; all go under "MDMPRJ/MDM/workflow/" in the zip.
        String base = viewObj.getLabel() + "_" + viewObj.getVersion();
        List<String> names = new ArrayList<>(Arrays.asList(base + ".properties", base + ".item"));
        for (ReferenceFileItem ref : viewObj.getProperty().getItem().getReferenceResources()) {
            names.add(ref.getName() + "." + ref.getExtension());
        }
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new java.util.zip.ZipEntry("MDMPRJ/MDM/workflow/" + name));
                String text = FileUtils.readFileToString(new File(folder, name), StandardCharsets.UTF_8);
                if (name.endsWith(".proc")) {
                    // Removes the first version attribute of the MainProcess tag, if there is one,
                    // then inserts one with procVersion. One workflow thus gives archives that
                    // differ only in that value, such as 7.2.0 and 6.5.0.
                    text = text.replaceFirst("<process:MainProcess (.*?)bonitaVersion=\"[^\"]*\"", "<process:MainProcess $1")
                            .replace("<process:MainProcess ", "<process:MainProcess bonitaVersion=\"" + procVersion + "\" ");
                }
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip;
    }

    /** A 7.x workflow archive imports through the workflow import handler; a 6.x one is refused. */
    @Test
    public void importsWorkflowArchive() throws Exception {
        IRepositoryViewObject viewObj = syncedWorkflow("Order", null);
        // Both archives are made before the item and its MDM process and configuration are
        // removed, so the import has to recreate them.
        File zip7 = archive(viewObj, "7.2.0");
        File zip6 = archive(viewObj, "6.5.0");
        String confName = service.getProcessConfigFileName("Order-1.0.proc");
        RepositoryResourceUtil.removeViewObjectPhysically(viewObj, "1.0");
        FileUtils.forceDelete(mdmFile("Order-1.0.proc"));
        FileUtils.forceDelete(mdmFile(confName));

        ImportExportHandlersManager manager = new ImportExportHandlersManager();
        List<ImportItem> refused = manager.importItems(new ZipFileManager(new java.util.zip.ZipFile(zip6)), false,
                new NullProgressMonitor());
        // The 6.5.0 archive yields one import item whose only error is the unsupported-version
        // message, and no workflow item appears.
        assertEquals(1, refused.size());
        assertEquals(Arrays.asList(org.talend.mdm.repository.enterprise.i18n.MessagesE.WorkflowImportHandler_versionNotSupported),
                refused.get(0).getErrors());
        assertNull(workflow("Order"));

        List<ImportItem> imported = manager.importItems(new ZipFileManager(new java.util.zip.ZipFile(zip7)), false,
                new NullProgressMonitor());
        // The error list is the assertion message, so a failed import shows why it failed.
        assertTrue(imported.get(0).getErrors().toString(), imported.get(0).isValid());
        IRepositoryViewObject back = workflow("Order");
        assertEquals("[Order-1.0.proc, conf]", references(back).toString());
        // The imported process keeps the archive's version 7.2.0, and the configuration is
        // restored under its old name.
        assertEquals("7.2.0", helper.getProcVersion(mdmFile("Order-1.0.proc")));
        assertTrue(mdmFile(confName).exists());
    }
}
