/*
 * Tests the server tree that the enterprise available models build against a local stub MDM
 * server, which is started once for the whole class. One test fills a root node through every
 * registered model, checks the roles folder and the pictures folder of the resources branch, and
 * then deletes a role through all models. The other tests check that a failed role listing adds no
 * folder, that a delete against an unreachable endpoint throws instead of passing, and that the
 * resources branch keeps its picture listing when the SOAP calls fail. Tree nodes are found by
 * their type number.
 */
package org.talend.mdm.workbench.enterprice.availablemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.ws.WebServiceException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talend.core.host.HostStart;
import org.talend.mdm.server.stub.MDMHttpServer;
import org.talend.mdm.server.stub.MDMServer;

import com.amalto.workbench.availablemodel.AbstractAvailableModel;
import com.amalto.workbench.availablemodel.AvailableModelUtil;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.utils.Util;
import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSPutRole;
import com.amalto.workbench.webservices.WSRole;
import com.amalto.workbench.webservices.WSRolePK;
import com.amalto.workbench.webservices.WSRoleSpecification;

public class ServerTreeTest {

    private static MDMHttpServer http;

    private static MDMServer server;

    /**
     * The order matters: the host starts first, then the HTTP stub under "/talendmdm", then the
     * SOAP stub bound to its address, then one user and two short resources in the "pictures"
     * catalog.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        HostStart.start();
        http = MDMHttpServer.start("/talendmdm"); //$NON-NLS-1$
        server = MDMServer.bind(http.getSoapUrl());
        server.addUser("admin", "secret"); //$NON-NLS-1$ //$NON-NLS-2$
        server.putResource("pictures", "logo.png", "png".getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        server.putResource("pictures", "banner.jpg", "jpg".getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    @AfterClass
    public static void stopServer() {
        // The SOAP stub is unbound from the address before the HTTP server it is bound to stops.
        MDMServer.unbind(http.getSoapUrl());
        http.stop();
    }

    @Test
    public void serverTreeListsRolesAndPicturesAndDeletesRoles() {
        // The root's address is the stub's SOAP address, and its credentials are those of the user
        // added in setup.
        TreeParent root = new TreeParent("local", null, 0, http.getSoapUrl(), "admin:secret"); //$NON-NLS-1$ //$NON-NLS-2$
        TMDMService service = Util.getMDMService(root);
        // Both roles are put through the service first, so the role model has something to list.
        for (String role : new String[] { "Demo_Manager", "Demo_User" }) { //$NON-NLS-1$ //$NON-NLS-2$
            service.putRole(new WSPutRole(new WSRole(role, "", new ArrayList<WSRoleSpecification>()))); //$NON-NLS-1$
        }

        List<AbstractAvailableModel> models = AvailableModelUtil.getAvailableModels();
        for (AbstractAvailableModel model : models) {
            // Each registered model adds its own branch under the same root.
            model.addTreeObjects(service, new NullProgressMonitor(), root);
        }

        // The child of type 13 is read as the roles folder; its names must come in exactly the
        // order asserted.
        TreeParent roles = (TreeParent) child(root, 13);
        assertEquals(List.of("Demo_Manager", "Demo_User"), names(roles)); //$NON-NLS-1$ //$NON-NLS-2$
        TreeParent pictures = (TreeParent) child((TreeParent) child(root, 23), 27);
        List<String> pictureNames = names(pictures);
        // Picture names are sorted before the comparison, so the listing order does not matter.
        Collections.sort(pictureNames);
        assertEquals(List.of("banner.jpg", "logo.png"), pictureNames); //$NON-NLS-1$ //$NON-NLS-2$

        // By the assertion above, the first child is Demo_Manager.
        TreeObject manager = roles.getChildren()[0];
        for (AbstractAvailableModel model : models) {
            // The delete is handed to every model; the stub's role list afterwards must hold only
            // Demo_User.
            model.deleteTreeObject(service, manager);
        }
        assertEquals(List.of("Demo_User"), server.getRoleNames()); //$NON-NLS-1$
    }

    @Test
    public void failedRoleListingAddsNoRolesFolder() {
        // Wrong credentials make the role listing fail; addTreeObjects must return normally and
        // leave the root without children.
        TreeParent root = new TreeParent("local", null, 0, http.getSoapUrl(), "admin:wrong"); //$NON-NLS-1$ //$NON-NLS-2$
        new RoleAvailableModel().addTreeObjects(Util.getMDMService(root), new NullProgressMonitor(), root);
        assertEquals(0, root.getChildren().length);
    }

    @Test
    public void failedRoleDeleteReachesTheCaller() {
        // The existing comment below names this endpoint as one that cannot reach the server.
        TreeParent unreachable = new TreeParent("gone", null, 0, "http://localhost:1/talendmdm/services/soap", "admin:secret"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // A role node built by hand with its role key, so the delete needs no listing first.
        TreeObject role = new TreeObject("Demo_User", unreachable, 13, new WSRolePK("Demo_User"), null); //$NON-NLS-1$ //$NON-NLS-2$
        try {
            new RoleAvailableModel().deleteTreeObject(Util.getMDMService(unreachable), role);
            // Reached only if deleteTreeObject returns normally, which would hide a delete the
            // server never received.
            fail("a delete the server never got must not pass as done"); //$NON-NLS-1$
        } catch (WebServiceException e) {
            // expected
        }
    }

    @Test
    public void resourcesBranchKeepsListingsWhenDataModelKeysFail() {
        TreeParent root = new TreeParent("local", null, 0, http.getSoapUrl(), "admin:secret"); //$NON-NLS-1$ //$NON-NLS-2$
        // a port that cannot reach the server: the data model folders are left out, pictures still load over HTTP
        TreeParent unreachable = new TreeParent("gone", null, 0, "http://localhost:1/talendmdm/services/soap", "admin:secret"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // The service comes from the unreachable node, while the tree is added under the reachable
        // root.
        new ResourceAvailableModel().addTreeObjects(Util.getMDMService(unreachable), new NullProgressMonitor(), root);
        TreeParent resources = (TreeParent) child(root, 23);
        // Among the children of the resources branch, type 24 must be missing, type 26 present,
        // and type 27 must hold the two pictures put in setup.
        assertFalse(hasChild(resources, 24));
        assertTrue(hasChild(resources, 26));
        assertEquals(2, ((TreeParent) child(resources, 27)).getChildren().length);
    }

    /**
     * Returns the first direct child of the given type; if there is none, it fails the test with
     * an AssertionError naming the type and the parent.
     */
    private static TreeObject child(TreeParent parent, int type) {
        for (TreeObject child : parent.getChildren()) {
            if (child.getType() == type) {
                return child;
            }
        }
        throw new AssertionError("no child of type " + type + " under " + parent); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Same search as child, but as a boolean, for checks that a node is missing.
     */
    private static boolean hasChild(TreeParent parent, int type) {
        for (TreeObject child : parent.getChildren()) {
            if (child.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Display names of the direct children, in child order.
     */
    private static List<String> names(TreeParent parent) {
        List<String> names = new ArrayList<String>();
        for (TreeObject child : parent.getChildren()) {
            names.add(child.getDisplayName());
        }
        return names;
    }
}
