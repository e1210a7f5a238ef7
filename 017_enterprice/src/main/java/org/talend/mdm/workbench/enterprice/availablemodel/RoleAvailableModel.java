/*
 * Builds the "Role" branch of a server's tree from the role keys returned by the service, opens
 * the role editor page for role nodes, and deletes roles through the service. Each role node (type
 * 13) stores a role key as its web service key, and the delete path casts that key back to a role
 * key.
 */
package org.talend.mdm.workbench.enterprice.availablemodel;

import com.amalto.workbench.availablemodel.AbstractAvailableModel;
import com.amalto.workbench.editors.XObjectEditor;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.utils.EXtentisObjects;
import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSDeleteRole;
import com.amalto.workbench.webservices.WSGetRole;
import com.amalto.workbench.webservices.WSGetRolePKs;
import com.amalto.workbench.webservices.WSRole;
import com.amalto.workbench.webservices.WSRolePK;

import java.util.List;

import javax.xml.ws.WebServiceException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.PartInitException;
import org.talend.mdm.workbench.enterprice.editors.RoleMainPage;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class RoleAvailableModel extends AbstractAvailableModel {

    private static Log log = LogFactory.getLog(RoleAvailableModel.class);
   
    @Override
	public void addTreeObjects(TMDMService service, IProgressMonitor monitor, TreeParent serverRoot){
    	
        List<WSRolePK> rolePKs = null;
        // The flag separates a failed key fetch, which adds no Role node at all, from a null list,
        // which still adds an empty Role node.
        boolean hasRoles = true;
        try {
            rolePKs = service.getRolePKs(new WSGetRolePKs("*")).getWsRolePK();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            hasRoles = false;
        }
        TreeParent roles=null;
        if (hasRoles) {
            //roles
            roles = new TreeParent(EXtentisObjects.Role.getDisplayName(), serverRoot, 13, null, null);
            if (rolePKs != null) {
                monitor.subTask(Messages.RoleAvaiXX_LoadingRoles);
                // Roles are loaded one service call per key in sequence; an exception from getRole
                // is not caught here and leaves addTreeObjects.
                for (WSRolePK pk : rolePKs) {
                    String name = pk.getPk();
                    WSRole wsobject = service.getRole(new WSGetRole(pk));
                    // The key stored on the node is rebuilt from the name; deleteTreeObject casts
                    // this key back to WSRolePK.
                    TreeObject obj = new TreeObject(name, serverRoot, 13, new WSRolePK(name), wsobject);
                    roles.addChild(obj);
                }
            }
            serverRoot.addChild(roles);
            monitor.worked(1);
        }

    }
    
    @Override
    public void fillContextMenu(TreeObject xobject, IMenuManager manager) {
    }


    @Override
    public void addPage(TreeObject xobject, XObjectEditor editor){
        // Only role nodes get an editor page; any other type is ignored.
        switch (xobject.getType()) {
        case 13:
			try {
				editor.addPage(new RoleMainPage(editor));
			} catch (PartInitException e) {
				log.error(e.getMessage(), e);
			}
            break;
        default:
        }
    }
    
    @Override
    public void deleteTreeObject(TMDMService service,TreeObject xobject){
        // Nodes of any other type are left alone with no service call.
        switch (xobject.getType()) {
        case 13:
        	try{
        		// Only type 13 nodes reach this cast. A web service failure is logged and rethrown.
        		service.deleteRole(new WSDeleteRole((WSRolePK) xobject.getWsKey()));
        	}catch(WebServiceException e){
        		log.error(e.getMessage(), e);
        		throw e;
        	}
            break;
        default:
        }
    }

}
