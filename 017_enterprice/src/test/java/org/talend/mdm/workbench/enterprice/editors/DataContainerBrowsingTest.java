/*
 * Drives the data container browser pages against a stub MDMServer over HTTP: the task-id column
 * and its edit action on the master page, match simulation on the staging page, and the notice
 * shown when no staging area is available. Class setup starts the host and server once and loads
 * one Product model, a master container with one record and a staging container with two. It also
 * builds the tree node for the master container that every editor is opened on. Each test opens a
 * page into a fresh shell through EditorPages, then finds widgets and clicks them, scheduling any
 * dialog answer before the click that opens the dialog.
 */
package org.talend.mdm.workbench.enterprice.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.talend.mdm.workbench.enterprice.editors.EditorPages.answerNextDialog;
import static org.talend.mdm.workbench.enterprice.editors.EditorPages.click;
import static org.talend.mdm.workbench.enterprice.editors.EditorPages.find;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormPage;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.mdm.server.stub.MDMHttpServer;
import org.talend.mdm.server.stub.MDMServer;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

import com.amalto.workbench.editors.DataClusterBrowserMainPage;
import com.amalto.workbench.editors.XObjectEditor;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.providers.XObjectBrowserInput;
import com.amalto.workbench.webservices.WSDataClusterPK;

public class DataContainerBrowsingTest {

    /**
     * Schema for the Product entity with three string fields and Id as the unique key, so a record
     * is addressed by its Id value, as in the key array {"1"} used when the task id is read back.
     */
    private static final String XSD = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">" //$NON-NLS-1$
            + "<xsd:element name=\"Product\"><xsd:complexType><xsd:sequence>" //$NON-NLS-1$
            + "<xsd:element name=\"Id\" type=\"xsd:string\"/><xsd:element name=\"Name\" type=\"xsd:string\"/>" //$NON-NLS-1$
            + "<xsd:element name=\"Price\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType>" //$NON-NLS-1$
            + "<xsd:unique name=\"Product\"><xsd:selector xpath=\".\"/><xsd:field xpath=\"Id\"/></xsd:unique>" //$NON-NLS-1$
            + "</xsd:element></xsd:schema>"; //$NON-NLS-1$

    /**
     * Started once for the class and stopped in stopServer; its SOAP URL serves both as the stub
     * server's binding and as the tree root's endpoint.
     */
    private static MDMHttpServer http;

    private static MDMServer server;

    /**
     * Master container node, attached to a root that carries the server URL and user; editor()
     * wraps it in a new input on every call.
     */
    private static TreeObject cluster;

    private Shell shell;

    @BeforeClass
    public static void startServer() throws Exception {
        HostStart.start();
        http = MDMHttpServer.start("/talendmdm"); //$NON-NLS-1$
        server = MDMServer.bind(http.getSoapUrl());
        server.addUser("admin", "secret"); //$NON-NLS-1$ //$NON-NLS-2$
        server.putDataModel("Product", XSD); //$NON-NLS-1$
        server.createDataContainer("Product"); //$NON-NLS-1$
        // The staging container's name is the master name followed by #STAGING, which is the name
        // the staging page is expected to report.
        server.createDataContainer("Product#STAGING"); //$NON-NLS-1$
        server.putRecord("Product", "Product", product("1", "Chair", "10"), "admin", "test", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        // Two staging records, ids 7 and 8, whose names differ only in case and a trailing space;
        // the match simulation test reads back what the server reports for this pair.
        server.putRecord("Product#STAGING", "Product", product("7", "Table", "99"), "admin", "test", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        server.putRecord("Product#STAGING", "Product", product("8", "table ", "99"), "admin", "test", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        TreeParent root = new TreeParent("local", null, 0, http.getSoapUrl(), "admin:secret"); //$NON-NLS-1$ //$NON-NLS-2$
        cluster = new TreeObject("Product", root, 4, new WSDataClusterPK("Product"), null); //$NON-NLS-1$ //$NON-NLS-2$
        // Adding the node as the root's child is what lets pages opened on it reach the server
        // through the root's URL and credentials.
        root.addChild(cluster);
    }

    @AfterClass
    public static void stopServer() {
        // The stub binding is released before the HTTP server stops.
        MDMServer.unbind(http.getSoapUrl());
        http.stop();
    }

    @Before
    public void openShell() {
        // A fresh shell per test means find() only sees the controls of the page opened in that
        // test.
        shell = new Shell(Display.getDefault());
    }

    @After
    public void closeShell() {
        // Disposing the shell removes this test's page controls before the next test creates its
        // own.
        shell.dispose();
    }

    @Test
    public void browserShowsAndEditsTaskIdThroughExAdapters() throws Exception {
        open(new DataClusterBrowserMainPage(editor()));
        Table table = find(shell, Table.class, null);
        // The master browser starts with three columns; after ticking show-task-id and searching,
        // a fourth column titled with the task-id label appears.
        assertEquals(3, table.getColumnCount());

        find(shell, Button.class, Messages.DataClusterCompositeExAdapter_showTaskId).setSelection(true);
        click(find(shell, Button.class, "Search")); //$NON-NLS-1$
        assertEquals(4, table.getColumnCount());
        assertEquals(Messages.DataClusterCompositeExAdapter_taskId, table.getColumn(3).getText());
        // A second search keeps the count at four, so the column is not added again on each
        // search.
        click(find(shell, Button.class, "Search")); //$NON-NLS-1$
        assertEquals(4, table.getColumnCount());

        table.setSelection(0);
        // The reply is scheduled before the menu click because that click opens a modal dialog,
        // and the dialog's own event loop runs the timer that types T-42 and presses OK.
        answerNextDialog(dialog -> {
            find(dialog, Text.class, null).setText("T-42"); //$NON-NLS-1$
            click(find(dialog, Button.class, IDialogConstants.OK_LABEL));
        });
        click(menuItem(table, Messages.EditTaskIdAction_editTaskId));
        // The new task id is stored on the server for the record keyed by Id 1 and also shown in
        // the selected row's fourth column.
        assertEquals("T-42", server.getTaskId("Product", "Product", new String[] { "1" })); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        assertEquals("T-42", table.getItem(0).getText(3)); //$NON-NLS-1$

        // Unticking and searching again takes the table back to three columns.
        find(shell, Button.class, Messages.DataClusterCompositeExAdapter_showTaskId).setSelection(false);
        click(find(shell, Button.class, "Search")); //$NON-NLS-1$
        assertEquals(3, table.getColumnCount());
    }

    @Test
    public void stagingPageBrowsesStagingContainerAndSimulatesMatch() throws Exception {
        // With true, the page assumes a staging area exists and browses the master name plus
        // #STAGING.
        DataClusterStagingBrowserMainPage page = new DataClusterStagingBrowserMainPage(editor(), true);
        assertEquals("Product#STAGING", page.getDataClusterName()); //$NON-NLS-1$
        open(page);
        Table table = find(shell, Table.class, null);
        assertEquals(2, table.getItemCount());

        table.setSelection(0);
        // With only one row selected, the match-simulation item is absent from the menu; it is
        // present once both rows are selected.
        assertNull(menuItem(table, Messages.SimulateMatchAction_matchSimulation));
        table.selectAll();
        // Filled by the dialog callback with the first three cell texts of each result row, then
        // read after the click returns.
        List<String[]> rows = new ArrayList<String[]>();
        answerNextDialog(dialog -> {
            for (TableItem item : find(dialog, Table.class, null).getItems()) {
                rows.add(new String[] { item.getText(0), item.getText(1), item.getText(2) });
            }
            click(find(dialog, Button.class, IDialogConstants.OK_LABEL));
        });
        click(menuItem(table, Messages.SimulateMatchAction_matchSimulation));

        // Two result rows: id 7 in the first row's first cell, and 7 and 2 in the second row's
        // second and third cells.
        assertEquals(2, rows.size());
        assertEquals("7", rows.get(0)[0]); //$NON-NLS-1$
        assertEquals("7", rows.get(1)[1]); //$NON-NLS-1$
        assertEquals("2", rows.get(1)[2]); //$NON-NLS-1$
    }

    @Test
    public void stagingPageWithoutStagingDatabaseShowsNotice() throws Exception {
        // With false, the page builds no table and puts the not-available message in the form
        // title instead.
        DataClusterStagingBrowserMainPage page = new DataClusterStagingBrowserMainPage(editor(), false);
        open(page);
        assertEquals(Messages.DataClusterStagingBrowserMainPage_StagingAreaNotAvalable,
                page.getManagedForm().getForm().getText());
        assertNull(find(shell, Table.class, null));
    }

    private static String product(String id, String name, String price) {
        // Builds a record with its elements in the order the schema's sequence declares.
        return "<Product><Id>" + id + "</Id><Name>" + name + "</Name><Price>" + price + "</Price></Product>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    /**
     * Each call creates a new editor on the master container node, so no page state carries over
     * between tests.
     */
    private static XObjectEditor editor() {
        return new EditorPages.Editor(new XObjectBrowserInput(cluster, "Product")); //$NON-NLS-1$
    }

    /**
     * Initialises the page with a proxy site whose shell is this test's shell, then creates the
     * page controls inside that shell.
     */
    private void open(FormPage page) throws PartInitException {
        EditorPages.open(page, shell);
    }

    private static MenuItem menuItem(Table table, String text) {
        // Fires the menu's show event first so that items added on show exist, and returns null
        // when no item has the text.
        return EditorPages.menuItem(table.getMenu(), text);
    }
}
