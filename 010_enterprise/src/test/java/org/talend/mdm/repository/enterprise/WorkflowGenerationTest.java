/*
 * Tests workflow items and the processes built from them, running without a workbench. A
 * class-level step sets the studio workspace property once, and each test then opens a fresh
 * project, clears TestServices.CALLS and creates a shell. The workflow helper writes a .proc file
 * into the diagram folder and creates the matching repository item, so infos and pool names can be
 * read back. answerDialog schedules a callback that polls the display for the next visible JFace
 * window, because an opened dialog blocks the calling code until it closes. find walks widget
 * trees to reach the dialog's fields and buttons.
 */
package org.talend.mdm.repository.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.core.host.HostStart;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.enterprise.ui.actions.workflow.GenerateWorkflowViewActionR;
import org.talend.mdm.repository.enterprise.ui.actions.workflow.MDMGenerateWorkflowDefaultTransformerAction;
import org.talend.mdm.repository.enterprise.ui.actions.workflow.MDMTisTableViewer;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;
import org.talend.mdm.repository.model.mdmproperties.MdmpropertiesFactory;
import org.talend.mdm.repository.model.mdmproperties.WSRoleItem;
import org.talend.mdm.repository.model.mdmproperties.WSTransformerV2Item;
import org.talend.mdm.repository.model.mdmproperties.WSWorkflowItem;
import org.talend.mdm.repository.model.mdmserverobject.MdmserverobjectFactory;
import org.talend.mdm.repository.model.mdmserverobject.WSTransformerProcessStepE;
import org.talend.mdm.repository.model.mdmserverobject.WSWorkflowE;
import org.talend.mdm.repository.ui.widgets.XpathWidgetR;
import org.talend.mdm.repository.ui.widgets.xmleditor.infoholder.RepositoryExternalInfoHolder;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;
import org.telnevio.studio.common.repository.RepositoryManager;

import com.amalto.workbench.editors.DataModelMainPage;
import com.amalto.workbench.editors.xsdeditor.XSDEditor;
import com.amalto.workbench.widgets.ComplexTableViewerColumn;
import com.amalto.workbench.widgets.xmleditor.util.WorkflowInfo;

/**
 * Workflows and their processes: infos read from the .proc files, the default start process of a workflow,
 * and a workflow generated from an entity with the repository's roles. No workbench runs here, so the steps that
 * need one (the repository view, the overwrite question) end where the workbench is asked for.
 */
public class WorkflowGenerationTest {

    /**
     * Its folder name is the project name, so each test gets an empty project.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Shell shell;

    /**
     * Sets the workspace property only when it is unset, so a value given on the command line is
     * kept.
     */
    @BeforeClass
    public static void studioWorkspace() throws Exception {
        if (System.getProperty(RepositoryManager.WORKSPACE_PROPERTY) == null) {
            System.setProperty(RepositoryManager.WORKSPACE_PROPERTY, Files.createTempDirectory("h12studio").toString()); //$NON-NLS-1$
        }
    }

    @Before
    public void openProject() throws Exception {
        HostStart.start();
        ProxyRepositoryFactory.getInstance().openProject(tmp.newFolder("workspace"), tmp.getRoot().getName(), "user"); //$NON-NLS-1$ //$NON-NLS-2$
        // CALLS is static and shared, so clearing it here lets the last test assert exactly the
        // calls it caused.
        TestServices.CALLS.clear();
        shell = new Shell();
    }

    @After
    public void closeShell() {
        shell.dispose();
        // Clears the missing-jar setting from
        // defaultProcessStartsTheWorkflowOfItsPoolAndAnOverwriteIsAsked so it cannot stop actions
        // in later tests.
        System.clearProperty("mdm.required.jars"); //$NON-NLS-1$
    }

    @Test
    public void workflowInfosAreReadFromTheProcFiles() throws Exception {
        workflow("Approve", "ApprovePool", "1.2"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // The empty pool version is the case the later assertion expects to read as 1.0.
        workflow("Review", "ReviewPool", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // the editors ask the repository's holder, which hands over to the one the plug-in contributes
        WorkflowInfo[] infos = (WorkflowInfo[]) RepositoryExternalInfoHolder.getAllWorkflowInfoHolder(null).getExternalInfo();
        // Each info becomes "name pool version", so one list comparison checks all three fields.
        List<String> read = new ArrayList<String>();
        for (WorkflowInfo info : infos) {
            read.add(info.getName() + " " + info.getPoolName() + " " + info.getVersion()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Sorted by natural order because the holder's order is not fixed; the expected list is
        // already in sorted order.
        read.sort(null);
        // a pool without a version counts as 1.0
        assertEquals(Arrays.asList("Approve ApprovePool 1.2", "Review ReviewPool 1.0"), read); //$NON-NLS-1$ //$NON-NLS-2$
        // the process editors' XPath table edits its XPaths with the repository's field
        MDMTisTableViewer table = new MDMTisTableViewer(Arrays.asList(new ComplexTableViewerColumn("XPath", true)), //$NON-NLS-1$
                new FormToolkit(Display.getDefault()), shell);
        // The table's XPath cell editor is the repository's XpathWidgetR.
        assertTrue(table.createXpathEditor(shell) instanceof XpathWidgetR);
    }

    @Test
    public void defaultProcessStartsTheWorkflowOfItsPoolAndAnOverwriteIsAsked() throws Exception {
        IRepositoryViewObject approve = workflow("Approve", "ApprovePool", "1.2"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        MDMGenerateWorkflowDefaultTransformerAction action = new MDMGenerateWorkflowDefaultTransformerAction();
        // Two selected items, even the same object twice, make the action invisible; it needs
        // exactly one.
        action.selectionChanged(new StructuredSelection(Arrays.asList(approve, approve)));
        assertFalse(action.isVisible(approve));
        action.selectionChanged(new StructuredSelection(approve));
        assertTrue(action.isVisible(approve));
        // a missing jar stops the action before anything is generated
        System.setProperty("mdm.required.jars", new File(tmp.getRoot(), "missing.jar").getPath()); //$NON-NLS-1$ //$NON-NLS-2$
        // Scheduled before run because run opens a dialog and blocks until it closes; the callback
        // closes it.
        answerDialog(Window::close);
        action.run();
        String name = WorkflowUtilEx.getDefaultProcessName("Product", "Approve"); //$NON-NLS-1$ //$NON-NLS-2$
        // The default name has the form Runnable_<entity>#StartWorkflow_<workflow>.
        assertEquals("Runnable_Product#StartWorkflow_Approve", name); //$NON-NLS-1$
        // The missing jar stopped the action, so no transformer with that name exists.
        assertNull(RepositoryResourceUtil.findViewObjectByName(IServerObjectRepositoryType.TYPE_TRANSFORMERV2, name));
        // the steps of the action once the entity Product of the model Shop is chosen
        assertTrue(WorkflowUtilEx.confirmOverwriteProcess(name));
        // Model Shop, entity Product and workflow Approve, with the pool and version read from the
        // workflow item and its .proc file.
        WorkflowUtilEx.generateDefaultProcessForWorkflow("Shop", "Product", "Approve", WorkflowUtilEx.getPoolName(approve), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                approve.getVersion());
        IRepositoryViewObject process = RepositoryResourceUtil.findViewObjectByName(IServerObjectRepositoryType.TYPE_TRANSFORMERV2,
                name);
        // Generated processes go under the /entityaction folder.
        assertEquals("/entityaction", process.getPath()); //$NON-NLS-1$
        // Only the first process step is inspected.
        WSTransformerProcessStepE step = ((WSTransformerV2Item) process.getProperty().getItem()).getWsTransformerV2()
                .getProcessSteps().get(0);
        assertEquals("amalto/local/transformer/plugin/workflowcontexttrigger", step.getPluginJNDI()); //$NON-NLS-1$
        // The parameters are passed as the failure message so a mismatch shows the full text.
        assertTrue(step.getParameters(), step.getParameters().contains("<processId>ApprovePool</processId>")); //$NON-NLS-1$
        assertTrue(step.getParameters().contains("<defaultDataModel>Shop</defaultDataModel>")); //$NON-NLS-1$
        // a second run on the same entity asks the user (through the workbench) before anything is removed
        try {
            // The process now exists, so confirming asks the user through the workbench; with none
            // running this throws IllegalStateException, and fail() catches the case where it
            // returns instead.
            WorkflowUtilEx.confirmOverwriteProcess(name);
            fail();
        } catch (IllegalStateException noWorkbenchToAskIn) {
            // The exception came before any removal, so the process is still there.
            assertNotNull(RepositoryResourceUtil.findViewObjectByName(IServerObjectRepositoryType.TYPE_TRANSFORMERV2, name));
        }
    }

    @Test
    public void workflowIsGeneratedForTheEntityWithTheRolesOfTheRepository() throws Exception {
        for (String role : new String[] { "Approver", "Viewer" }) { //$NON-NLS-1$ //$NON-NLS-2$
            // These roles are the ones the generated workflow is expected to receive, in the order
            // [Approver, Viewer].
            assertTrue(RepositoryResourceUtil.createItem(new WSRoleItem(), role, "0.1")); //$NON-NLS-1$
        }
        // the studio service is registered; building it needs the running workbench, so the action is built on a page
        assertTrue(Arrays.stream(Platform.getExtensionRegistry().getConfigurationElementsFor("org.talend.core.runtime.service")) //$NON-NLS-1$
                .anyMatch(e -> "IGenerateWorkflowService".equals(e.getAttribute("serviceId")) //$NON-NLS-1$ //$NON-NLS-2$
                        && GenerateWorkflowViewActionR.class.getName().equals(e.getAttribute("class")))); //$NON-NLS-1$
        // The editor is built by hand to give the action a workbench part and a main page without
        // a workbench.
        XSDEditor editor = new XSDEditor();
        // The proxy site answers only getShell, with the test shell; the proxy input answers null
        // to every call.
        editor.init((IEditorSite) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IEditorSite.class },
                (proxy, method, args) -> "getShell".equals(method.getName()) ? shell : null), //$NON-NLS-1$
                (IEditorInput) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IEditorInput.class },
                        (proxy, method, args) -> null));
        // The overridden hooks for characteristics content, refresh, commit and actions do
        // nothing, so the page can exist without the editor's form content.
        editor.setdMainPage(new DataModelMainPage(editor) {

            @Override
            protected void createCharacteristicsContent(FormToolkit toolkit, Composite charSection) {
            }

            @Override
            protected void refreshData() {
            }

            @Override
            protected void commit() {
            }

            @Override
            protected void createActions() {
            }
        });
        // A bare element named Product is enough for the action to name the workflow after it.
        XSDElementDeclaration product = XSDFactory.eINSTANCE.createXSDElementDeclaration();
        product.setName("Product"); //$NON-NLS-1$
        GenerateWorkflowViewActionR action = new GenerateWorkflowViewActionR(editor.getdMainPage());
        action.setWorkbenchPart(editor);
        action.setSelectedXSDElementDeclaration(product);
        // Gathers the dialog's proposed name and, if thrown, the class of the exception, to be
        // checked after doRun returns.
        List<Object> seen = new ArrayList<Object>();
        answerDialog(dialog -> {
            // The dialog's first Text field holds the proposed workflow name, expected to be
            // "ProductWorkflow".
            seen.add(((Text) find(dialog.getShell(), Text.class)).getText());
            try {
                Button finish = (Button) find(dialog.getShell(), Button.class, IDialogConstants.FINISH_LABEL);
                // Finish writes the files through the process service, which records
                // createProcFiles; the repository view refresh that follows needs a workbench and
                // throws.
                finish.notifyListeners(SWT.Selection, new Event());
            } catch (IllegalStateException noWorkbench) {
                // the repository view is refreshed after the files are written
                seen.add(noWorkbench.getClass());
            }
            // Closing the dialog in every case lets doRun return.
            dialog.close();
        });
        // Blocks in the dialog until the callback above closes it.
        action.doRun();
        // Exactly one call, with the name from the entity and the roles from the repository.
        assertEquals(Arrays.asList("createProcFiles ProductWorkflow [Approver, Viewer]"), TestServices.CALLS); //$NON-NLS-1$
        assertEquals(Arrays.asList("ProductWorkflow", IllegalStateException.class), seen); //$NON-NLS-1$
    }

    /** A workflow item of the repository with its .proc file in the workflow studio's diagrams. */
    private static IRepositoryViewObject workflow(String name, String pool, String poolVersion) throws Exception {
        // The .proc file is always named for version 1.0, whatever version the pool carries.
        File proc = new File(WorkflowUtil.getDiagramFolder(), WorkflowUtil.getProcFileName(name, "1.0")); //$NON-NLS-1$
        // Creates the diagram folder if it does not exist yet.
        proc.getParentFile().mkdirs();
        // A minimal process document with one pool; an empty poolVersion is written as version="".
        Files.write(proc.toPath(), ("<process:MainProcess xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:process=\"http://process\">" //$NON-NLS-1$
                + "<elements xmi:type=\"process:Pool\" name=\"" + pool + "\" version=\"" + poolVersion + "\"/></process:MainProcess>") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                .getBytes(StandardCharsets.UTF_8));
        WSWorkflowItem item = MdmpropertiesFactory.eINSTANCE.createWSWorkflowItem();
        WSWorkflowE wsWorkflow = MdmserverobjectFactory.eINSTANCE.createWSWorkflowE();
        wsWorkflow.setName(name);
        item.setWsWorkflow(wsWorkflow);
        // The item's version 1.0 matches the name of the .proc file written above.
        assertTrue(RepositoryResourceUtil.createItem(item, name, "1.0")); //$NON-NLS-1$
        return RepositoryResourceUtil.findViewObjectByName(IServerObjectRepositoryType.TYPE_WORKFLOW, name);
    }

    /** Runs the answer on the next dialog that opens. */
    private static void answerDialog(Consumer<Window> answer) {
        // Polls every 50 ms on the UI thread while the dialog's event loop runs, and stops
        // rescheduling once a window has been answered.
        Display display = Display.getDefault();
        display.timerExec(50, new Runnable() {

            public void run() {
                for (Shell each : display.getShells()) {
                    // JFace stores the Window as the shell's data; requiring a visible shell skips
                    // windows that are built but not yet open.
                    if (each.getData() instanceof Window && each.isVisible()) {
                        answer.accept((Window) each.getData());
                        return;
                    }
                }
                display.timerExec(50, this);
            }
        });
    }

    /**
     * Depth-first search that returns the first match, or null; when a text is given the child is
     * cast to Button, so a text filter only works with Button as the kind.
     */
    private static Control find(Composite parent, Class<?> kind, String... text) {
        for (Control child : parent.getChildren()) {
            if (kind.isInstance(child) && (text.length == 0 || text[0].equals(((Button) child).getText()))) {
                return child;
            }
            if (child instanceof Composite) {
                Control found = find((Composite) child, kind, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
