/*
 * Integration tests that drive the process service and WorkflowUtil against a locally started host
 * and an in-process stub MDM server. The class setup points the repository at a fresh temporary
 * workspace, starts the host, looks up the registered IProcessService, then starts the HTTP stub
 * and binds a server with one user. Every test shares these static fields and the same workspace,
 * so each test builds its workflow under its own process name to keep files apart. Tests create
 * workflows from role lists, then check the generated diagram, configuration and organization,
 * version copies, .bar export, and deploy and undeploy through both the service and WorkflowUtil.
 */
package org.talend.mdm.studio.process.model.processservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.host.HostStart;
import org.talend.mdm.server.stub.MDMHttpServer;
import org.talend.mdm.server.stub.MDMServer;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;
import org.talend.mdm.workbench.enterprice.utils.MDMWorkflowCancelException;
import org.talend.mdm.workbench.enterprice.utils.MDMWorkflowException;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;
import org.telnevio.studio.actors.repository.OrganizationRepositoryStore;
import org.telnevio.studio.common.repository.LocalResources;
import org.telnevio.studio.common.repository.RepositoryManager;
import org.telnevio.studio.diagram.custom.repository.ProcessConfigurationFileStore;
import org.telnevio.studio.diagram.custom.repository.ProcessConfigurationRepositoryStore;
import org.telnevio.studio.model.actormapping.ActorMapping;
import org.telnevio.studio.model.connectorconfiguration.ConnectorParameter;
import org.telnevio.studio.model.expression.ExpressionFactory;
import org.telnevio.studio.model.process.Actor;
import org.telnevio.studio.model.process.Connector;
import org.telnevio.studio.model.process.FormMapping;
import org.telnevio.studio.model.process.JavaObjectData;
import org.telnevio.studio.model.process.Lane;
import org.telnevio.studio.model.process.MainProcess;
import org.telnevio.studio.model.process.Pool;
import org.telnevio.studio.model.process.ProcessFactory;
import org.telnevio.studio.model.process.Task;

import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;

public class BonitaProcessServiceTest {

    /**
     * SOAP URL of the stub HTTP server, set once in startHost and used by serverRoot for every
     * server call except the offline case.
     */
    private static String endpoint;

    private static IProcessService service;

    /**
     * Stub bound to the endpoint; tests use it to register the login and to start a process
     * instance so the workflow reads as activated.
     */
    private static MDMServer server;

    @BeforeClass
    public static void startHost() throws Exception {
        // The workspace property must be set before HostStart.start, so the repository opens in an
        // empty temporary folder rather than an existing workspace.
        System.setProperty(RepositoryManager.WORKSPACE_PROPERTY, Files.createTempDirectory("h7process").toString());
        HostStart.start();
        // The service is looked up only after the host has started, which is what registers it
        // with GlobalServiceRegister.
        service = (IProcessService) GlobalServiceRegister.getDefault().getService(IProcessService.class);
        endpoint = MDMHttpServer.start("/talendmdm").getSoapUrl();
        server = MDMServer.bind(endpoint);
        // serverRoot("admin") matches this login, while serverRoot("wrong") is used to get a 401
        // refusal.
        server.addUser("admin", "admin");
    }

    private static IFile diagram(String fileName) {
        return WorkflowUtil.getDiagramContainer().getFile(fileName);
    }

    private static IFile configuration(String fileName) {
        return WorkflowUtil.getProcessConfigContainer().getFile(fileName);
    }

    /**
     * createProcFiles returns the diagram as files[0] and the configuration as files[1]; only the
     * diagram is loaded back, and role order fixes which role maps to Actor1, Actor2 and so on.
     */
    private static MainProcess create(String name, String... roles) throws IOException {
        File[] files = service.createProcFiles(Arrays.asList(roles), name);
        return WorkflowUtil.loadMainProcess(diagram(files[0].getName()));
    }

    private static TreeParent serverRoot(String password) {
        // The last argument carries the credentials as "admin:<password>" for the shared endpoint.
        return new TreeParent("local", null, 0, endpoint, "admin:" + password);
    }

    /** A new workflow from the templates: one actor per role, the context variable, the MDM connector. */
    @Test
    public void createsWorkflowForTwoRoles() throws Exception {
        // The name "Order#1" is stored with '#' turned into '$', and the diagram file is named
        // <name>-<version>.proc, giving "Order$1-1.0.proc".
        File[] files = service.createProcFiles(Arrays.asList("Sales", "Finance"), "Order#1");
        assertEquals("Order$1-1.0.proc", files[0].getName());
        MainProcess process = WorkflowUtil.loadMainProcess(diagram(files[0].getName()));
        Pool pool = (Pool) process.getElements().get(0);
        assertEquals("Order$1", pool.getName());
        // The configuration file is named after the pool's XMI id plus ".conf", not after the
        // process name.
        assertEquals(((XMIResource) process.eResource()).getID(pool) + ".conf", files[1].getName());

        List<String> actors = new ArrayList<>();
        for (Actor actor : pool.getActors()) {
            // A '*' marks the initiator, so the expected list shows that only the first role's
            // actor starts the process.
            actors.add(actor.getName() + (actor.isInitiator() ? "*" : ""));
        }
        assertEquals("[Actor1*, Actor2]", actors.toString());
        JavaObjectData context = (JavaObjectData) pool.getData().get(0);
        assertEquals("mdm_context", context.getName());
        assertEquals("org.talend.mdm.workflow.client.MDMContext", context.getClassName());
        Lane lane = (Lane) pool.getElements().get(0);
        assertEquals("Actor1", lane.getActor().getName());
        // The template places one task in the first lane, and its first connector is the MDM
        // updater fired when the task finishes.
        Connector connector = ((Task) lane.getElements().get(0)).getConnectors().get(0);
        assertEquals("MDMUpdater", connector.getName());
        assertEquals("ON_FINISH", connector.getEvent());
        ConnectorParameter contextName = connector.getConfiguration().getParameters().get(0);
        assertEquals("contextName=mdm_context", contextName.getKey() + "=" + contextName.getExpression().getContent());

        // The configuration is read back through the repository store by file name, which checks
        // it was registered and not only written to disk.
        ProcessConfigurationFileStore conf = (ProcessConfigurationFileStore) RepositoryManager.getInstance()
                .getRepositoryStore(ProcessConfigurationRepositoryStore.class).getChild(files[1].getName());
        List<String> mappings = new ArrayList<>();
        for (ActorMapping mapping : conf.getContent().getActorMappings().getActorMapping()) {
            mappings.add(mapping.getName() + "->" + mapping.getRoles().getRole());
        }
        assertEquals("[Actor1->[Sales], Actor2->[Finance]]", mappings.toString());
        // getProcessConfigFileName must map the diagram name back to the same pool-id-based
        // configuration name.
        assertEquals(files[1].getName(), service.getProcessConfigFileName(files[0].getName()));

        // Roles also go into the shared MDM.organization file, so both role names must appear
        // there as name attributes.
        String organization = (String) RepositoryManager.getInstance().getRepositoryStore(OrganizationRepositoryStore.class)
                .getChild("MDM.organization").getContent();
        assertTrue(organization, organization.contains("name=\"Sales\"") && organization.contains("name=\"Finance\""));
    }

    /** A new version gets its own diagram, a new pool id and copies of the configuration and of the form. */
    @Test
    public void copiesWorkflowToNewVersion() throws Exception {
        MainProcess original = create("Invoice", "Clerk");
        String oldPoolId = ((XMIResource) original.eResource()).getID(original.getElements().get(0));
        // a form page whose name is not its page id
        FormMapping mapping = ProcessFactory.eINSTANCE.createFormMapping();
        mapping.setTargetForm(ExpressionFactory.eINSTANCE.createExpression());
        mapping.getTargetForm().setName("InvoiceForm page");
        mapping.getTargetForm().setContent("InvoiceForm");
        firstTask(original).setFormMapping(mapping);
        // The diagram is saved so that copyAllReferenceFiles reads the form mapping from disk.
        original.eResource().save(Collections.emptyMap());
        IFile form = WorkflowUtil.getProcessFormContainer().getFile("InvoiceForm/InvoiceForm.json");
        // The form's JSON holds its own page id, so the copy's content shows whether the id was
        // rewritten along with the file path.
        FileUtils.writeStringToFile(form.getLocation().toFile(), "{\"id\":\"InvoiceForm\"}", StandardCharsets.UTF_8);
        IFile proc = diagram("Invoice-1.0.proc");
        IFile conf = configuration(oldPoolId + ".conf");

        // The diagram, its configuration and the form are copied together as version 1.1 of
        // "Invoice".
        assertTrue(service.copyAllReferenceFiles(new IFile[] { proc, conf, form }, "Invoice", "1.1"));

        MainProcess copy = WorkflowUtil.loadMainProcess(diagram("Invoice-1.1.proc"));
        assertEquals("1.1", copy.getVersion());
        assertEquals("1.1", ((Pool) copy.getElements().get(0)).getVersion());
        String newPoolId = ((XMIResource) copy.eResource()).getID(copy.getElements().get(0));
        // The copy gets a new pool id, so its configuration has a different file name, and the old
        // .conf must still exist because the source is copied, not moved.
        assertNotEquals(oldPoolId, newPoolId);
        assertTrue(configuration(newPoolId + ".conf").exists());
        assertTrue(configuration(oldPoolId + ".conf").exists());
        // the form's copy lies where the sync reads a form: <page id>/<page id>.json
        String pageId = firstTask(copy).getFormMapping().getTargetForm().getContent();
        File formCopy = WorkflowUtil.getProcessFormContainer().getFile(pageId + "/" + pageId + ".json").getLocation().toFile();
        assertEquals("{\"id\":\"" + pageId + "\"}", FileUtils.readFileToString(formCopy, StandardCharsets.UTF_8));
    }

    private static Task firstTask(MainProcess process) {
        // Follows the template layout of pool, then lane, then task, taking the first element at
        // each level.
        return (Task) ((Lane) ((Pool) process.getElements().get(0)).getElements().get(0)).getElements().get(0);
    }

    /** The .bar holds the process design, under /mdm the diagram and its configuration, and the Groovy scripts' jar. */
    @Test
    public void exportsWorkflowAsBar() throws Exception {
        MainProcess process = create("Claim", "Agent");
        String poolId = ((XMIResource) process.eResource()).getID(process.getElements().get(0));
        // the project has a compiled Groovy script
        File project = LocalResources.toFile(RepositoryManager.getInstance().getCurrentRepository().getProject());
        // A Groovy source and a compiled class in bin/ are enough for the export to add
        // classpath/groovyscripts.jar.
        FileUtils.writeStringToFile(new File(project, "src-groovy/Rates.groovy"), "class Rates {}", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(project, "bin/Rates.class"), "Rates", StandardCharsets.UTF_8);
        String path = service.exportArchive(process);
        // The archive is named <name>--<version>.bar, with a double dash, unlike the single dash
        // in the diagram name.
        assertEquals("Claim--1.0.bar", new File(path).getName());
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(path)) {
            // Collections.list turns the zip entry enumeration into a list so the names can be
            // gathered.
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                entries.add(entry.getName());
            }
            String design = new String(zip.getInputStream(zip.getEntry("process-design.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(design, design.contains("name=\"Claim\""));
        }
        assertTrue(entries.toString(), entries.containsAll(Arrays.asList("mdm/Claim-1.0.proc", "mdm/" + poolId + ".conf",
                "classpath/groovyscripts.jar")));
        // clearExportedBosArchive deletes the exported file, which the next assertion checks.
        service.clearExportedBosArchive(path);
        assertFalse(new File(path).exists());
    }

    /** A workspace temp folder whose path holds a space still gets the diagram into the .bar. */
    @Test
    public void exportsWorkflowAsBarIntoFolderWithSpace() throws Exception {
        MainProcess process = create("Permit", "Clerk");
        String tmpdir = System.getProperty("java.io.tmpdir");
        // java.io.tmpdir is changed globally for the export and restored in the finally block so
        // later tests see the original value.
        System.setProperty("java.io.tmpdir", Files.createTempDirectory("bar temp").toString());
        try (ZipFile zip = new ZipFile(service.exportArchive(process))) {
            assertNotNull(zip.getEntry("mdm/Permit-1.0.proc"));
        } finally {
            System.setProperty("java.io.tmpdir", tmpdir);
        }
    }

    /** Deploy to the server, query it, undeploy. */
    @Test
    public void deploysAndUndeploysOnServer() throws Exception {
        MainProcess process = create("Leave", "Manager");
        TreeParent root = serverRoot("admin");
        String bar = service.exportArchive(process);

        // The deployed node's display name joins name and version with an underscore, as in
        // "Leave_1.0".
        TreeObject deployed = service.deployArchive(root, bar);
        assertEquals("Leave_1.0", deployed.getDisplayName());
        assertTrue(service.isDeployed(root, "Leave", "1.0"));
        assertFalse(service.isDeployed(root, "Leave", "1.1"));
        // A freshly deployed process is not activated; it counts as activated only after the stub
        // starts an instance for it.
        assertFalse(service.isActivated(root, "Leave", "1.0"));
        server.startProcessInstance("Leave", "1.0", "ready");
        assertTrue(service.isActivated(root, "Leave", "1.0"));

        // deleteWorkflow undeploys the process from the server, so isDeployed turns false.
        service.deleteWorkflow(root, process);
        assertFalse(service.isDeployed(root, "Leave", "1.0"));

        // The same archive sent with a wrong password must fail with an IOException whose message
        // carries the HTTP 401 status.
        try {
            service.deployArchive(serverRoot("wrong"), bar);
            fail("refused credentials");
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("401"));
        }
    }

    /** WorkflowUtil deploys, replaces a deployed version without UI, cancels without a process, fails offline. */
    @Test
    public void deploysThroughWorkflowUtil() throws Exception {
        MainProcess process = create("Travel", "Employee");
        TreeParent root = serverRoot("admin");
        // deployWorkflowProcess exports the process and deploys it, returning the same kind of
        // node as deployArchive.
        assertEquals("Travel_1.0", WorkflowUtil.deployWorkflowProcess(root, process).getDisplayName());
        assertTrue(WorkflowUtil.isDeployed(root, process));
        // already deployed: headless, the old version is undeployed and the new one deployed
        assertEquals("Travel_1.0", WorkflowUtil.deployWorkflowProcess(root, process).getDisplayName());
        assertTrue(WorkflowUtil.isDeployed(root, process));

        try {
            // A null process is reported as a cancel, not as a failure.
            WorkflowUtil.deployWorkflowProcess(root, null);
            fail("no process is a cancel");
        } catch (MDMWorkflowCancelException e) {
            // expected
        }
        try {
            // Nothing listens on port 8199, so deployment fails with MDMWorkflowException, and the
            // .bar exported into the workspace temp folder must not be left behind.
            WorkflowUtil.deployWorkflowProcess(new TreeParent("off", null, 0, "http://localhost:8199/talendmdm/services/soap",
                    "admin:admin"), process);
            fail("no server there");
        } catch (MDMWorkflowException e) {
            assertFalse(new File(org.talend.mdm.repository.utils.IOUtil.getWorkspaceTempFolder(), "Travel--1.0.bar").exists());
        }
    }
}
