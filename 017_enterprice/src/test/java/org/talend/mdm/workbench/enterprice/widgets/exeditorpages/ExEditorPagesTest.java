/*
 * Exercises the XML editor pages contributed through the extensible content editor page extension
 * point, together with the job path dialog and the trigger process service, by driving real SWT
 * widgets. Each page is built by finding its creator in the extension registry. Widgets are then
 * reached through a recursive, depth-first search of the control tree, and their XML is parsed
 * back with dom4j for comparison. Events are delivered directly with notifyListeners, so no event
 * loop or user input is needed. A fresh unopened shell per test parents every page and dialog.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.host.HostStart;
import org.talend.mdm.repository.core.service.ITriggerProcessService;
import org.talend.mdm.repository.core.service.ws.AbstractGetDocument;
import org.talend.mdm.repository.core.service.ws.AbstractPluginDetail;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.ui.CreateJobExePathDialog;

import com.amalto.workbench.utils.JobInfo;
import com.amalto.workbench.webservices.WSMDMConfig;
import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPage;
import com.amalto.workbench.widgets.xmleditor.ExtensibleContentEditorPageCreator;
import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;

public class ExEditorPagesTest {

    /**
     * Parent of the pages and dialogs of the current test; replaced before each test and disposed
     * after it.
     */
    private Shell shell;

    @Before
    public void setUp() throws Exception {
        // Started before the shell is made, because the pages and services come from the running
        // platform's extension registry and global service register.
        HostStart.start();
        shell = new Shell(Display.getDefault());
    }

    @After
    public void tearDown() {
        // Disposing the parent shell also disposes the pages and the dialog shell created on it.
        shell.dispose();
    }

    /** Call job: URL and parameters typed in the page reach the XML; reloaded XML reaches the page. */
    @Test
    public void callJobPageRoundTrip() throws Exception {
        // createPage has already refreshed once, so the widgets show the page's initial content.
        ExtensibleContentEditorPage page = createPage("callJob");
        // The first Text in depth-first creation order is taken as the URL field, so reordering
        // widgets in the page breaks this lookup.
        find(page, Text.class).get(0).setText("ltj://ImportProducts/0.1");
        // The add-parameter button is the first Button inside the first Group of the page.
        Button addParameter = find(find(page, Group.class).get(0), Button.class).get(0);
        click(addParameter);
        click(addParameter);
        // There is no saveContentFromUI call here, so these checks only pass if the page writes
        // its XML as the widgets change.
        Element root = parse(page.getContent().getContent());
        assertEquals("ltj://ImportProducts/0.1", root.elementText("url"));
        assertEquals(2, root.elements("contextParam").size());

        page.getContent().setContent("<configuration><url>http://localhost:8080/Sync_0.1/services/Sync</url>"
                + "<contextParam><name>country</name><value>FR</value></contextParam>"
                + "<contextParam><name>limit</name><value>10</value></contextParam></configuration>");
        // refresh is what pushes the newly set content back into the widgets checked below.
        page.refresh();
        assertEquals("http://localhost:8080/Sync_0.1/services/Sync", find(page, Text.class).get(0).getText());
        Tree tree = find(page, Tree.class).get(0);
        assertEquals(2, tree.getItemCount());
        // Tree rows follow contextParam order, with column 0 holding the name and column 1 the
        // value, so the second row is limit/10.
        assertEquals("limit", tree.getItem(1).getText(0));
        assertEquals("10", tree.getItem(1).getText(1));
    }

    /** SMTP: the registry's creator makes the page; editing "to" writes the list under parameters. */
    @Test
    public void smtpPageWritesRecipients() throws Exception {
        ExtensibleContentEditorPage page = createPage("smtp");
        List<Text> texts = find(page, Text.class);
        // The second Text is the "to" field; the blank entry between commas is expected to be
        // dropped and the spaces trimmed.
        texts.get(1).setText("sales@localhost, ,support@localhost");
        Element root = parse(page.getContent().getContent());
        assertEquals("parameters", root.getName());
        assertEquals("sales@localhost,support@localhost", root.elementText("to"));
        // The untouched "from" field is expected to keep "?" in freshly created content.
        assertEquals("?", root.elementText("from"));
    }

    /** Workflow trigger: variables and the built-in flag survive a load and save of the XML. */
    @Test
    public void workflowTriggerVariablesRoundTrip() throws Exception {
        ExtensibleContentEditorPage page = createPage("workflowtrigger");
        String xml = "<parameters><processId>Approve</processId><processVersion>2.0</processVersion>"
                + "<username>u</username><password>p</password><useBuiltInVariable>false</useBuiltInVariable>"
                + "<defaultDataModel>Product</defaultDataModel>"
                + "<variable><scope>activity</scope><activityId>Review</activityId><name>note</name><type>String</type>"
                + "<fromItem>false</fromItem><value>urgent</value></variable>"
                + "<variable><scope>process</scope><name>Product_Id</name><type>String</type>"
                + "<fromItem>true</fromItem><xpath>Product/Id</xpath></variable></parameters>";
        page.getContent().setContent(xml);
        page.refresh();
        assertEquals(2, find(page, Tree.class).get(0).getItemCount());
        // Writes the widgets back to the content explicitly before the comparison.
        page.saveContentFromUI();
        // Both sides are parsed and re-serialized by dom4j so they are compared in one format;
        // element order and every value must match.
        assertEquals(parse(xml).asXML(), parse(page.getContent().getContent()).asXML());
    }

    /** Job URL dialog: with server info a WAR job gives its http URL, a ZIP job its ltj URL. */
    @Test
    public void jobUrlDialogBuildsTheJobPath() throws Exception {
        JobInfo war = new JobInfo("Sync", "0.1", "war", "", "local");
        JobInfo zip = new JobInfo("Load", "0.2", "zip", "", "local");
        assertEquals("http://localhost:8180/Sync_0.1/services/Sync", pickJob(war, new WSMDMConfig("localhost", "8180")));
        assertEquals("ltj://Load/0.2", pickJob(zip, new WSMDMConfig("localhost", "8180")));
        // Without server info, even a WAR job falls back to the ltj form.
        assertEquals("ltj://Sync/0.1", pickJob(war, null));
    }

    /** Each operation type gets the workflow and data model holders; the services are keyed by JNDI name. */
    @Test
    public void triggerProcessServiceRegistersWorkflowPlugins() throws Exception {
        ITriggerProcessService service = (ITriggerProcessService) GlobalServiceRegister.getDefault().getService(
                ITriggerProcessService.class);
        Map<String, ExternalInfoHolder<?>[]> trigger = service.getTriggerExtraExternalInfoHolderForType();
        Map<String, ExternalInfoHolder<?>[]> process = service.getProcessExtraExternalInfoHolderForType();
        // Key sets are compared as ordered lists, so the service's maps must keep insertion order.
        assertEquals(List.of("workflow", "workflowcontext"), new ArrayList<>(trigger.keySet()));
        assertEquals(List.of("workflowtrigger", "workflowcontexttrigger"), new ArrayList<>(process.keySet()));
        // For both kinds of map, holder 0 must be the workflow info and holder 1 the data model
        // info.
        for (ExternalInfoHolder<?>[] holders : List.of(trigger.get("workflow"), process.get("workflowcontexttrigger"))) {
            assertEquals("all work flow infos", holders[0].getId());
            assertEquals("all data model holder", holders[1].getId());
        }

        Map<String, AbstractGetDocument> documents = new HashMap<>();
        service.addExtraGetDoc(documents, "en");
        for (Map.Entry<String, AbstractGetDocument> entry : documents.entrySet()) {
            // Each document must be registered under its own JNDI name.
            assertEquals(entry.getKey(), entry.getValue().getJNDIName());
        }
        assertEquals(2, documents.size());
        Map<String, AbstractPluginDetail> details = new HashMap<>();
        service.addDetail(details, "fr");
        assertEquals(2, details.size());
        // Every detail registered by the service has a name ending in "trigger".
        assertTrue(details.keySet().stream().allMatch(name -> name.endsWith("trigger")));
    }

    /**
     * Opens the dialog without blocking, selects the first row of every visible tree or table,
     * clicks the shell's default button and returns the path the dialog built. A null server
     * leaves the dialog without server info.
     */
    private String pickJob(JobInfo job, WSMDMConfig server) {
        ExternalInfoHolder<JobInfo[]> jobs = holder("all job infos", new JobInfo[] { job });
        CreateJobExePathDialog dialog = new CreateJobExePathDialog(shell, jobs,
                server == null ? null : holder("mdm server info", server));
        // Without this, open would run its own event loop and never return to the test.
        dialog.setBlockOnOpen(false);
        dialog.open();
        Control area = dialog.getShell();
        List<Control> viewers = new ArrayList<>(find((Composite) area, Tree.class));
        viewers.addAll(find((Composite) area, org.eclipse.swt.widgets.Table.class));
        for (Control viewer : viewers) {
            // Hidden viewers are skipped so only the controls the user could pick from get a
            // selection.
            if (viewer.isVisible()) {
                select(viewer);
            }
        }
        for (Button button : find((Composite) area, Button.class)) {
            // Identity comparison: only the shell's default button is clicked.
            if (button == dialog.getShell().getDefaultButton()) {
                click(button);
            }
        }
        return dialog.getJobExePath();
    }

    /**
     * Selects item 0 and fires Selection with event.item set, so listeners that read the event's
     * item see the same row. An empty viewer makes getItem(0) throw IllegalArgumentException.
     */
    private static void select(Control viewer) {
        Event event = new Event();
        if (viewer instanceof Tree) {
            ((Tree) viewer).setSelection(((Tree) viewer).getItem(0));
            event.item = ((Tree) viewer).getItem(0);
        } else {
            ((org.eclipse.swt.widgets.Table) viewer).setSelection(0);
            event.item = ((org.eclipse.swt.widgets.Table) viewer).getItem(0);
        }
        viewer.notifyListeners(SWT.Selection, event);
    }

    /**
     * Holder that always returns the given id and info.
     */
    private static <T> ExternalInfoHolder<T> holder(String id, T info) {
        return new ExternalInfoHolder<T>() {

            public T getExternalInfo() {
                return info;
            }

            public String getId() {
                return id;
            }
        };
    }

    /**
     * Scans the extension point's configuration elements and uses the first one whose plugin
     * attribute matches, instantiating its "class" attribute as the creator. The page is refreshed
     * once before being returned; if no element matches, the test fails with an AssertionError.
     */
    private ExtensibleContentEditorPage createPage(String plugin) throws Exception {
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(
                ExtensibleContentEditorPageCreator.EXTENSION_POINT)) {
            if (plugin.equals(element.getAttribute("plugin"))) {
                ExtensibleContentEditorPage page = ((ExtensibleContentEditorPageCreator) element
                        .createExecutableExtension("class")).createXMLEditorPage(shell, SWT.NONE, plugin);
                page.refresh();
                return page;
            }
        }
        throw new AssertionError("no page creator for " + plugin);
    }

    private static Element parse(String xml) throws Exception {
        // Malformed XML throws DocumentException, failing the test.
        Document document = DocumentHelper.parseText(xml);
        return document.getRootElement();
    }

    /**
     * Collects matches depth-first in creation order, adding each child before searching inside
     * it; a Composite that matches is both added and searched, so a Group inside a Group appears
     * before its own nested widgets.
     */
    private static <T extends Control> List<T> find(Composite parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Control child : parent.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                found.addAll(find((Composite) child, type));
            }
        }
        return found;
    }

    private static void click(Button button) {
        // The event is empty and the button's own selection state is not changed; only the
        // listeners run.
        button.notifyListeners(SWT.Selection, new Event());
    }
}
