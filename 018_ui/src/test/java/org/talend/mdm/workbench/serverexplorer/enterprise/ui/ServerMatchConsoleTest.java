/*
 * Drives the server explorer's view-match-log menu action to check that each server gets one match
 * log console, reused when the action is repeated. Two server definitions are saved and the
 * explorer is built in a shell. The tree's context menu is shown so its items exist, and the
 * action is fired with each server selected. The plug-in's server-to-console map and the Eclipse
 * console manager are then inspected.
 */
package org.talend.mdm.workbench.serverexplorer.enterprise.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.console.ConsolePlugin;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.workbench.serverexplorer.console.MDMServerMessageConsole;
import org.talend.mdm.workbench.serverexplorer.core.ServerDefService;
import org.talend.mdm.workbench.serverexplorer.enterprise.i18n.Messages;
import org.talend.mdm.workbench.serverexplorer.enterprise.plugin.MDMServerExplorerEEPlugin;
import org.talend.mdm.workbench.serverexplorer.enterprise.ui.console.MDMServerMatchLogMessageConsole;
import org.talend.mdm.workbench.serverexplorer.ui.views.ServerExplorer;

public class ServerMatchConsoleTest {

    @Test
    public void matchLogActionOpensOneConsolePerServer() throws Exception {
        HostStart.start();
        ServerDefService.saveServerDef(new MDMServerDef("dev", "http", "localhost", "8180", "/talendmdm/services/soap", "admin", "a")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        ServerDefService.saveServerDef(new MDMServerDef("qa", "http", "localhost", "8280", "/talendmdm/services/soap", "admin", "b")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        Shell shell = new Shell(Display.getDefault());
        try {
            new ServerExplorer().createPartControl(shell);
            // Assumes the explorer's tree is the first control created in the shell.
            Tree tree = (Tree) shell.getChildren()[0];
            // Fires the menu's Show event so items added on show exist before the search below.
            tree.getMenu().notifyListeners(SWT.Show, new Event());
            MenuItem viewMatchLog = Arrays.stream(tree.getMenu().getItems())
                    .filter(item -> Messages.ServerExplorer_ViewMatchLog.equals(item.getText())).findFirst().orElse(null);
            assertNotNull(viewMatchLog);
            Map<String, MDMServerMessageConsole> consoles = MDMServerExplorerEEPlugin.getDefault().getServerMatchToConsole();
            // Consoles already registered are counted first, so the final check measures only the
            // ones this test adds; no console plug-in counts as zero.
            int managed = ConsolePlugin.getDefault() == null ? 0 : ConsolePlugin.getDefault().getConsoleManager().getConsoles().length;

            select(tree, "dev"); //$NON-NLS-1$
            viewMatchLog.notifyListeners(SWT.Selection, new Event());
            MDMServerMessageConsole dev = consoles.get("dev"); //$NON-NLS-1$
            assertEquals(MDMServerMatchLogMessageConsole.class, dev.getClass());
            // A second run on the same server must reuse the mapped console rather than create
            // another.
            viewMatchLog.notifyListeners(SWT.Selection, new Event());
            assertSame(dev, consoles.get("dev")); //$NON-NLS-1$

            select(tree, "qa"); //$NON-NLS-1$
            viewMatchLog.notifyListeners(SWT.Selection, new Event());
            assertEquals(2, consoles.size());
            // Each new console is also added to the console manager, giving exactly two more than
            // before.
            assertEquals(managed + 2, ConsolePlugin.getDefault().getConsoleManager().getConsoles().length);
        } finally {
            shell.dispose();
        }
    }

    /**
     * Sets the selection on the top-level item with that text; no event is fired, and no match
     * leaves the selection unchanged.
     */
    private static void select(Tree tree, String name) {
        for (org.eclipse.swt.widgets.TreeItem item : tree.getItems()) {
            if (name.equals(item.getText())) {
                tree.setSelection(item);
            }
        }
    }
}
