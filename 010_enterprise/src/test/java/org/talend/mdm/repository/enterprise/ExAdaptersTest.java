/*
 * Each test runs against a new repository project in a temporary folder. The stub services in
 * TestServices are steered through three static collections: SEVERITIES and RELATIONS, keyed by
 * object name, set their answers, and CALLS records what they were asked. Each test builds a host
 * class from the UI or repository layer and checks the behaviour the adapters give it: severity
 * counts, small changes to hosts, export dependency checks, and import of custom forms. Helpers
 * create data models, fake editor parts, and find or press widgets by searching the SWT tree.
 */
package org.talend.mdm.repository.enterprise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.core.host.HostStart;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.dataprofiler.core.ui.editor.matchrule.MatchRuleItemEditorInput;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.repository.model.mdmproperties.MdmpropertiesFactory;
import org.talend.mdm.repository.model.mdmproperties.WSDataModelItem;
import org.talend.mdm.repository.model.mdmproperties.WSWorkflowItem;
import org.talend.mdm.repository.ui.navigator.IMDMRepositoryViewExAdapter;
import org.talend.mdm.repository.ui.widgets.RepositoryViewObjectCheckedWidget;
import org.talend.mdm.repository.ui.widgets.UserSecurityComboBoxDialogCellEditor;
import org.talend.mdm.repository.ui.wizards.MDMOpenExistVersionProcessWizard;
import org.talend.mdm.repository.ui.wizards.exports.viewers.ExportRepObjCheckTreeViewer;
import org.talend.mdm.repository.ui.wizards.imports.ImportServerObjectWizard;
import org.talend.mdm.repository.ui.wizards.imports.handlers.DataModelImportHandler;
import org.talend.mdm.repository.ui.wizards.imports.viewer.TreeObjectCheckTreeViewer;
import org.talend.mdm.repository.utils.IRepositoryResourceUtilExAdapter;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.mdm.server.stub.MDMServer;

import com.amalto.workbench.exadapter.ExAdapterManager;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.webservices.WSWorkflowProcessDefinitionUUID;

/**
 * The ExAdapters the community studio asks for, each reached through its host class and ExAdapterManager.
 */
public class ExAdaptersTest {

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards, so no project carries over
     * between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Shell shell;

    @Before
    public void openProject() throws Exception {
        // The host must be started before the repository factory can open a project.
        HostStart.start();
        // The project lives in a "workspace" subfolder and is named after the temporary root
        // folder.
        ProxyRepositoryFactory.getInstance().openProject(tmp.newFolder("workspace"), tmp.getRoot().getName(), "user"); //$NON-NLS-1$ //$NON-NLS-2$
        // These collections are static and would otherwise keep answers and recorded calls from an
        // earlier test.
        TestServices.SEVERITIES.clear();
        TestServices.RELATIONS.clear();
        TestServices.CALLS.clear();
        // Parent of every widget created in a test.
        shell = new Shell();
    }

    @After
    public void closeShell() {
        // Disposing the shell also disposes every widget created under it.
        shell.dispose();
    }

    @Test
    public void checkedWidgetCountsTheSeveritiesOfCheckedObjects() {
        IRepositoryViewObject product = dataModel("Product"); //$NON-NLS-1$
        IRepositoryViewObject order = dataModel("Order"); //$NON-NLS-1$
        IRepositoryViewObject customer = dataModel("Customer"); //$NON-NLS-1$
        // Product reports an error (2) and Order a warning (1); Customer has no entry.
        TestServices.SEVERITIES.put("Product", 2); //$NON-NLS-1$
        TestServices.SEVERITIES.put("Order", 1); //$NON-NLS-1$
        // All three objects are offered, but none is checked yet.
        RepositoryViewObjectCheckedWidget widget = new RepositoryViewObjectCheckedWidget(shell,
                Arrays.asList(product, order, customer));
        // Nothing is checked, so all three counts are zero.
        assertEquals(MessagesE.bind(MessagesE.SeverityCountWidget_counts, new Object[] { 0, 0, 0 }), countText(widget));
        // Checking all three objects triggers a recount: one error, one warning, no info.
        widget.setCheckedViewObjects(Arrays.asList(product, order, customer));
        // the object without problems is not counted
        assertEquals(MessagesE.bind(MessagesE.SeverityCountWidget_counts, new Object[] { 1, 1, 0 }), countText(widget));
    }

    @Test
    public void smallAdaptersChangeTheirHosts() throws Exception {
        // user security: the only item is the user context
        assertArrayEquals(new String[] { "${user_context}..." }, new UserSecurityComboBoxDialogCellEditor().getItems()); //$NON-NLS-1$
        // import tree: a workflow shows its process name, other objects their display name
        TreeObjectCheckTreeViewer treeViewer = new TreeObjectCheckTreeViewer();
        // The tree object's display name is "Approve 1.0", but the workflow id it wraps names the
        // process "Approve", and that name is what is shown.
        assertEquals("Approve", treeViewer.getText(new TreeObject("Approve 1.0", null, 0, //$NON-NLS-1$ //$NON-NLS-2$
                new WSWorkflowProcessDefinitionUUID("Approve", "1.0"), null))); //$NON-NLS-1$ //$NON-NLS-2$
        // data model import: the model gets its .mapinfo
        IRepositoryViewObject product = dataModel("Product"); //$NON-NLS-1$
        Item item = product.getProperty().getItem();
        // Plays the end of an import for this item; the check below needs the reference file on
        // disk, not only in the model.
        new DataModelImportHandler().afterImportingItem(item);
        assertTrue(RepositoryResourceUtil.findReferenceFile(IServerObjectRepositoryType.TYPE_DATAMODEL, item, "mapinfo") //$NON-NLS-1$
                .getLocation().toFile().exists());
        // repository view: the item of a match-rule editor, none for another part; no branch combo out of git
        IMDMRepositoryViewExAdapter viewAdapter = ExAdapterManager.getAdapter("MDMRepositoryView", IMDMRepositoryViewExAdapter.class); //$NON-NLS-1$
        // Proxies stand in for editor parts, since only their input matters to the adapter.
        assertSame(item, viewAdapter.getItem(editor(new MatchRuleItemEditorInput(item))));
        // An editor whose input is null yields no item.
        assertNull(viewAdapter.getItem(editor(null)));
        viewAdapter.createBranchPartControl(shell);
        // The shell still has no children, so the call added no control.
        assertEquals(0, shell.getChildren().length);
        // resource utilities: the configuration file of a workflow's process file, none without a process file
        IRepositoryResourceUtilExAdapter utilAdapter = ExAdapterManager.getAdapter("RepositoryResourceUtil", //$NON-NLS-1$
                IRepositoryResourceUtilExAdapter.class);
        WSWorkflowItem workflow = MdmpropertiesFactory.eINSTANCE.createWSWorkflowItem();
        // A new workflow item has no reference resources, so it gets no configuration name.
        assertNull(utilAdapter.getWorkflowConfigFilename(workflow));
        // Both reference files share the base name Approve-1.0, and the expected .conf name is
        // built from it.
        for (String extension : new String[] { "json", "proc" }) { //$NON-NLS-1$ //$NON-NLS-2$
            ReferenceFileItem ref = new ReferenceFileItem();
            ref.setName("Approve-1.0"); //$NON-NLS-1$
            ref.setExtension(extension);
            workflow.getReferenceResources().add(ref);
        }
        assertEquals("Approve-1.0.conf", utilAdapter.getWorkflowConfigFilename(workflow)); //$NON-NLS-1$
        // open another version: any object but a workflow opens at once and keeps the wizard's own finish
        MDMOpenExistVersionProcessWizard wizard = new MDMOpenExistVersionProcessWizard(product);
        // A data model needs no extra step before it can be opened.
        assertTrue(wizard.canOpen());
        wizard.setNewVersion("0.2"); //$NON-NLS-1$
        // Finishing creates version 0.2 of the same object, so the lookup by id below finds the
        // new version.
        assertTrue(wizard.performFinish(true));
        assertEquals("0.2", RepositoryResourceUtil.findViewObjectById(product.getId()).getVersion()); //$NON-NLS-1$
    }

    @Test
    public void exportTreeAddsTypesAndChecksDependencies() {
        IRepositoryViewObject product = dataModel("Product"); //$NON-NLS-1$
        IRepositoryViewObject order = dataModel("Order"); //$NON-NLS-1$
        IRepositoryViewObject customer = dataModel("Customer"); //$NON-NLS-1$
        // Order depends directly on Product and Product on Customer, so Customer is only an
        // indirect dependency of Order.
        TestServices.RELATIONS.put("Order", Arrays.asList(product)); //$NON-NLS-1$
        TestServices.RELATIONS.put("Product", Arrays.asList(customer)); //$NON-NLS-1$
        ExportRepObjCheckTreeViewer exportViewer = new ExportRepObjCheckTreeViewer();
        // Even with three data models in the project, the sorted list has exactly six entries, one
        // per type in this order, with custom forms placed before resources.
        assertEquals(Arrays.asList(IServerObjectRepositoryType.TYPE_DATAMODEL, IServerObjectRepositoryType.TYPE_VIEW,
                IServerObjectRepositoryType.TYPE_TRANSFORMERV2, IServerObjectRepositoryType.TYPE_CUSTOM_FORM,
                IServerObjectRepositoryType.TYPE_RESOURCE, IServerObjectRepositoryType.TYPE_ROLE),
                exportViewer.getSortedViewObjects().stream().map(IRepositoryViewObject::getRepositoryObjectType).toList());
        // Builds the viewer's controls, including the dependency buttons and the count label,
        // under the shell.
        Composite contents = exportViewer.createContents(shell);
        CheckboxTreeViewer viewer = (CheckboxTreeViewer) exportViewer.getViewer();
        // Checks Order together with the entry for the view type, which stands for the type rather
        // than for an object.
        viewer.setCheckedElements(new Object[] { order, exportViewer.getViewObjectByType(IServerObjectRepositoryType.TYPE_VIEW) });
        // Sends a selection event straight to the button's listeners.
        press(contents, MessagesE.ExportRepositoryObjectCheckTreeViewer_dependencyBunLabel);
        // the folder is dropped, the direct dependency added
        assertEquals(new HashSet<Object>(Arrays.asList(order, product)), new HashSet<Object>(Arrays.asList(viewer.getCheckedElements())));
        // The label counts the checked objects after the update: Order and Product.
        assertEquals(MessagesE.bind(MessagesE.ExportRepositoryObjectCheckTreeViewerExAdapter_countLabel, 2), label(contents).getText());
        // Following dependencies transitively also reaches Customer, through Product.
        press(contents, MessagesE.ExportRepositoryObjectCheckTreeViewerExAdapter_allDependencyBunLabel);
        assertEquals(new HashSet<Object>(Arrays.asList(order, product, customer)),
                new HashSet<Object>(Arrays.asList(viewer.getCheckedElements())));
        // Order, Product and Customer give a count of three.
        assertEquals(MessagesE.bind(MessagesE.ExportRepositoryObjectCheckTreeViewerExAdapter_countLabel, 3), label(contents).getText());
    }

    @Test
    public void importWizardReadsCustomFormsAndUpdatesRelationsOncePerItem() {
        // Connection settings for the stub server; the user and password must match the user added
        // below.
        MDMServerDef def = new MDMServerDef("local", "http", "localhost", "8180", "/talendmdm/services/soap", "admin", "secret"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        // Binds the stub to the URL built from these settings, so the wizard's calls reach it.
        MDMServer server = MDMServer.bind(def.getUrl());
        try {
            server.addUser("admin", "secret"); //$NON-NLS-1$ //$NON-NLS-2$
            server.putCustomForm("ProductForm", "<form entity=\"Product\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
            server.putCustomForm("OrderForm", "<form entity=\"Order\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
            ImportServerObjectWizard wizard = new ImportServerObjectWizard();
            TreeParent root = wizard.retrieveServerObjects(def, new org.eclipse.core.runtime.NullProgressMonitor());
            // The first child of the returned root holds the custom forms.
            TreeParent forms = (TreeParent) root.getChildren()[0];
            // Forms come back sorted by name, although OrderForm was stored second.
            assertEquals(Arrays.asList("OrderForm", "ProductForm"), //$NON-NLS-1$ //$NON-NLS-2$
                    Arrays.stream(forms.getChildren()).map(TreeObject::getDisplayName).toList());
            // a refused login leaves the server node without custom forms
            TreeParent refused = wizard.retrieveServerObjects(new MDMServerDef("local", "http", "localhost", "8180", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    "/talendmdm/services/soap", "admin", "wrong"), new org.eclipse.core.runtime.NullProgressMonitor()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // The returned node has no children of any kind, not only no forms.
            assertEquals(0, refused.getChildren().length);
            IRepositoryViewObject product = dataModel("Product"); //$NON-NLS-1$
            // Passes a duplicate id and an id that matches no object.
            wizard.postImport(Arrays.asList(product.getId(), product.getId(), "unknown")); //$NON-NLS-1$
            // Exactly one relation update is recorded: the duplicate is merged and the unknown id
            // causes no call.
            assertEquals(Arrays.asList("updateRelationMap Product"), TestServices.CALLS); //$NON-NLS-1$
        } finally {
            // Unbinding in finally frees the URL even when an assertion fails, so later tests can
            // bind it again.
            MDMServer.unbind(def.getUrl());
        }
    }

    /**
     * Creates a data model at version 0.1 and returns its view object; if creation fails, the test
     * fails at once.
     */
    private static IRepositoryViewObject dataModel(String name) {
        WSDataModelItem item = MdmpropertiesFactory.eINSTANCE.createWSDataModelItem();
        assertTrue(RepositoryResourceUtil.createItem(item, name, "0.1")); //$NON-NLS-1$
        return RepositoryResourceUtil.findViewObjectByName(IServerObjectRepositoryType.TYPE_DATAMODEL, name);
    }

    private IEditorPart editor(Object input) {
        // Answers getEditorInput with the given input and returns null for every other call.
        return (IEditorPart) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IEditorPart.class },
                (proxy, method, args) -> "getEditorInput".equals(method.getName()) ? input : null); //$NON-NLS-1$
    }

    private static String countText(Composite widget) {
        return label(widget).getText();
    }

    /** The first label found below the composite. */
    private static Label label(Composite parent) {
        // Searches depth-first in child order, so a label nested in an earlier child wins over a
        // later direct child.
        for (Control child : parent.getChildren()) {
            if (child instanceof Label) {
                return (Label) child;
            }
            if (child instanceof Composite) {
                Label found = label((Composite) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches depth-first and fires a selection event at the first matching button it finds;
     * nothing happens when no button has that text.
     */
    private static void press(Composite parent, String text) {
        for (Control child : parent.getChildren()) {
            if (child instanceof Button && text.equals(((Button) child).getText())) {
                // notifyListeners runs the listeners synchronously, without a real click or a
                // running event loop.
                child.notifyListeners(SWT.Selection, new Event());
                return;
            }
            if (child instanceof Composite) {
                press((Composite) child, text);
            }
        }
    }
}
