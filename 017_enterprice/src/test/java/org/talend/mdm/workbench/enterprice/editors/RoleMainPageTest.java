/*
 * Checks end to end that a role fetched from a stub server opens in the role page and that edits
 * made through its widgets are saved back. The test binds a stub server with one user at a fixed
 * URL, stores a role Demo_User with one View specification through the SOAP service, and lets
 * RoleAvailableModel build the role nodes under a tree root. It then opens the editor's pages in a
 * shell, edits the fields, saves, and reads the role back from the server. The finally block
 * disposes the shell and unbinds the URL even when an assertion fails.
 */
package org.talend.mdm.workbench.enterprice.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.talend.mdm.workbench.enterprice.editors.EditorPages.click;
import static org.talend.mdm.workbench.enterprice.editors.EditorPages.find;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.editor.IFormPage;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.mdm.server.stub.MDMServer;
import org.talend.mdm.workbench.enterprice.availablemodel.RoleAvailableModel;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.providers.XObjectEditorInput;
import com.amalto.workbench.utils.Util;
import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSGetRole;
import com.amalto.workbench.webservices.WSPutRole;
import com.amalto.workbench.webservices.WSRole;
import com.amalto.workbench.webservices.WSRolePK;
import com.amalto.workbench.webservices.WSRoleSpecification;
import com.amalto.workbench.webservices.WSRoleSpecificationInstance;

public class RoleMainPageTest {

    @Test
    public void roleNodeOpensPageThatSavesPermissionsOnServer() throws Exception {
        HostStart.start();
        String url = "http://localhost:8180/role-page/services/soap"; //$NON-NLS-1$
        MDMServer.bind(url).addUser("admin", "secret"); //$NON-NLS-1$ //$NON-NLS-2$
        Shell shell = new Shell(Display.getDefault());
        try {
            TreeParent root = new TreeParent("local", null, 0, url, "admin:secret"); //$NON-NLS-1$ //$NON-NLS-2$
            TMDMService service = Util.getMDMService(root);
            List<WSRoleSpecificationInstance> views = new ArrayList<WSRoleSpecificationInstance>();
            // Starting specification: one View instance, not writable, which becomes row 0 of the
            // instance table.
            views.add(new WSRoleSpecificationInstance("Browse_items_Product", false, new ArrayList<String>())); //$NON-NLS-1$
            List<WSRoleSpecification> specs = new ArrayList<WSRoleSpecification>();
            specs.add(new WSRoleSpecification("View", false, views)); //$NON-NLS-1$
            service.putRole(new WSPutRole(new WSRole("Demo_User", "users", specs))); //$NON-NLS-1$ //$NON-NLS-2$
            new RoleAvailableModel().addTreeObjects(service, new NullProgressMonitor(), root);
            // RoleAvailableModel puts the roles folder as the root's first child, and Demo_User is
            // that folder's first child.
            TreeParent roles = (TreeParent) root.getChildren()[0];

            EditorPages.Editor editor = new EditorPages.Editor(new XObjectEditorInput(roles.getChildren()[0], "Demo_User")); //$NON-NLS-1$
            List<IFormPage> pages = editor.openPages();
            // For a role node, the editor adds exactly one page, and that page is a RoleMainPage.
            assertEquals(1, pages.size());
            RoleMainPage page = (RoleMainPage) pages.get(0);
            EditorPages.open(page, shell);

            Table instances = find(shell, Table.class, null);
            assertEquals("Browse_items_Product", instances.getItem(0).getText(0)); //$NON-NLS-1$
            // Texts and combos are picked in depth-first order: the first text is the description,
            // the second is the new instance name, and item 1 of the second combo makes the added
            // instance writable, as the saved role confirms.
            find(shell, Text.class, null, 0).setText("readers"); //$NON-NLS-1$
            find(shell, Text.class, null, 1).setText("Browse_items_Customer"); //$NON-NLS-1$
            find(shell, Combo.class, null, 1).select(1);
            click(find(shell, Button.class, Messages.RoleMainPage_Add));
            // Switching the first combo to Menu before ticking admin puts the admin flag on a
            // second specification, so View stays non-admin.
            find(shell, Combo.class, null, 0).setText("Menu"); //$NON-NLS-1$
            Button admin = find(shell, Button.class, Messages.RoleMainPage_AdminPermissions);
            admin.setSelection(true);
            // setSelection fires no event, so the click is what delivers the new state to the
            // page's listener.
            click(admin);
            page.doSave(new NullProgressMonitor());

            WSRole saved = service.getRole(new WSGetRole(new WSRolePK("Demo_User"))); //$NON-NLS-1$
            assertEquals("readers", saved.getDescription()); //$NON-NLS-1$
            WSRoleSpecification view = saved.getSpecification().get(0);
            assertFalse(view.isAdmin());
            // The original instance stays at index 0 and the added one is appended after it.
            assertEquals(2, view.getInstance().size());
            assertEquals("Browse_items_Customer", view.getInstance().get(1).getInstanceName()); //$NON-NLS-1$
            assertTrue(view.getInstance().get(1).isWritable());
            assertEquals("Menu", saved.getSpecification().get(1).getObjectType()); //$NON-NLS-1$
            assertTrue(saved.getSpecification().get(1).isAdmin());
        } finally {
            shell.dispose();
            MDMServer.unbind(url);
        }
    }
}
