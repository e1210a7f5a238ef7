/*
 * Builds the "Resources" branch of a server's tree, with five node types numbered 23 to 27, and
 * opens a resource editor page for any of them. addTreeObjects fetches the data model keys from
 * the service and fills two groups from the same key list. It fills two more groups from name
 * lists read from URLs built on the server's endpoint address. The groups are filled with parallel
 * streams, so additions to a shared parent are synchronized or gathered into a synchronized list.
 * Failures are logged rather than thrown, and the repository accommodation opened during loading
 * is cleared in every case.
 */
package org.talend.mdm.workbench.enterprice.availablemodel;

import com.amalto.workbench.availablemodel.AbstractAvailableModel;
import com.amalto.workbench.editors.DataModelMainPage;
import com.amalto.workbench.editors.XObjectEditor;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.utils.EXtentisObjects;
import com.amalto.workbench.utils.LocalTreeObjectRepository;
import com.amalto.workbench.utils.ResourcesUtil;
import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSDataModelPK;
import com.amalto.workbench.webservices.WSRegexDataModelPKs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.PartInitException;
import org.talend.mdm.workbench.enterprice.editors.ResourceMainPage;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class ResourceAvailableModel extends AbstractAvailableModel {

    private static Log log = LogFactory.getLog(ResourceAvailableModel.class);
   
    @Override
	public void addTreeObjects(TMDMService service, IProgressMonitor monitor, TreeParent serverRoot){
    	
    	//get the uri prefix from the port's url
    	String uriPre=serverRoot.getEndpointAddress();
    	// The prefix is everything before "/services/soap", so an endpoint "<base>/services/soap"
    	// yields "<base>"; when the marker is absent the whole address is used as the prefix.
    	int index=uriPre.indexOf("/services/soap");
		if(index!=-1)uriPre=uriPre.substring(0,index);
		
		// If the key fetch fails the list stays null, so both data model groups are skipped while
		// the custom type and picture groups still load.
		List<WSDataModelPK> xdmPKs=null;
		try {
			xdmPKs = service.getDataModelPKs(new WSRegexDataModelPKs("")).getWsDataModelPKs();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
		
		TreeParent resources=null;
        try {
            //Resources
            resources = new TreeParent(EXtentisObjects.Resources.getDisplayName(), serverRoot, 23, null, null);
            
            //XML Schema-DataModelsResources
            if (xdmPKs != null) {
                // Each group node is given serverRoot as its parent argument but is attached under
                // resources by the next line.
                TreeParent datamodelResources = new TreeParent(EXtentisObjects.DataMODELRESOURCE.getDisplayName(), serverRoot, 24, null, null);
                resources.addChild(datamodelResources);
                monitor.subTask(Messages.ResourceAvaiXX_LoadingResources);
                // Paired with clearAccommodation in the finally block below.
                LocalTreeObjectRepository.getInstance().addAccommodation("Resources");
                // The parallel stream makes child order vary between runs, and addChild is called
                // from several threads, hence the lock on the group node.
                xdmPKs.parallelStream().forEach(pk -> {
                	
                    String name =pk.getPk() ;
                	                     	
                    // Keys whose name starts with "XMLSCHEMA" are left out; for example
                    // "XMLSCHEMA---" is skipped while "Product" is kept.
                    if (!name.startsWith("XMLSCHEMA")) {
                        TreeObject obj = new TreeObject(name, serverRoot, 24, pk,
                                 null);
                        synchronized (datamodelResources) {
                            datamodelResources.addChild(obj);
                        }
                    }
                
                });
            }
            
            //DataModelsTypesResources
            if (xdmPKs != null) {
                TreeParent datamodelTypesResources = new TreeParent(EXtentisObjects.DataMODELTYPESRESOURCE.getDisplayName(), serverRoot, 25, null, null);
                resources.addChild(datamodelTypesResources);
                monitor.subTask(Messages.ResourceAvaiXX_LoadingResourcesForModel);
                // The same key list is walked again, so this group gets the same names as the one
                // above, but as type 25 nodes.
                xdmPKs.parallelStream().forEach(pk -> {
                	
                    String name =pk.getPk() ;
                   	
                    if (!name.startsWith("XMLSCHEMA")) {
                        TreeObject obj = new TreeObject(name, serverRoot, 25, pk,
                                 null);
                        synchronized (datamodelTypesResources) {
                            datamodelTypesResources.addChild(obj);
                        }
                    }
                
                });
            }
            
            //CustomTypesResources
            TreeParent customTypesResources = new TreeParent(EXtentisObjects.CUSTOMTYPESRESOURCE.getDisplayName(), serverRoot, 26, null, null);
            resources.addChild(customTypesResources);
            monitor.subTask(Messages.ResourceAvaiXX_LoadingResourcesForCustom);
            // The name list is read from the server's custom types URL, and the group node is
            // passed along with it.
            List<String> cusNameList=ResourcesUtil.getResourcesNameListFromURI(uriPre+"/services/pubcomponent/customTypesSets/",  customTypesResources);
            // Children are collected in a synchronized list because the stream below adds from
            // several threads.
            List<TreeObject> children=Collections.synchronizedList(new ArrayList<TreeObject>());
            cusNameList.parallelStream().forEach(name -> {
               
                if (!name.startsWith("XMLSCHEMA")) {
                    TreeObject obj = new TreeObject(name, serverRoot, 26, null,
                                  null);
                    children.add(obj);
                } 
            
            });
            
            //set synchronized list children to normal list
            customTypesResources.setChildren(new ArrayList<TreeObject>(children));

          //PicturesResources
            TreeParent picturesResources = new TreeParent(EXtentisObjects.PICTURESRESOURCE.getDisplayName(), serverRoot, 27, null, null);
            resources.addChild(picturesResources);
            monitor.subTask(Messages.ResourceAvaiXX_LoadingResourcesForPic);
            
            List<String> picNameList=ResourcesUtil.getResourcesNameListFromURI(uriPre+"/services/pubcomponent/pictures/",  picturesResources);
            // Unlike the other groups, picture names are not filtered by the "XMLSCHEMA" prefix.
            picNameList.parallelStream().forEach(name -> {
               
            	TreeObject obj = new TreeObject(name, serverRoot, 27, null,
            			null);
            	synchronized (picturesResources) {
            	    picturesResources.addChild(obj);
            	}
            
            });
            

            
            // The branch is attached only after every group is built, so an exception earlier in
            // the try leaves the server root without a Resources node.
            serverRoot.addChild(resources);
            monitor.worked(1);
            // Cancellation is checked only after all loading is done; the exception thrown here is
            // caught below and only logged, and the branch is already attached.
            if (monitor.isCanceled()) {
                throw new InterruptedException(Messages.ResourceAvaiXX_UserCancel);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        } finally {
            // This runs even when the accommodation was never added, which happens when the key
            // list is null.
            LocalTreeObjectRepository.getInstance().clearAccommodation();
        }
        
    }
    
    @Override
    public void fillContextMenu(TreeObject xobject, IMenuManager manager) {
    }


    @Override
    public void addPage(TreeObject xobject, XObjectEditor editor){
        // Types 23 to 27 are the five node types created in addTreeObjects, and each one gets the
        // same resource page.
        switch (xobject.getType()) {
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
			try {
				editor.addPage(new ResourceMainPage(editor));
			} catch (PartInitException e) {
				log.error(e.getMessage(), e);
			}
            break;
        default:
        }
    }
    
    
	/**
	 * Only delegates to the inherited behaviour.
	 */
	@Override
	public void doubleClickOnElement(int type,DataModelMainPage page,String dataModelName){
		super.doubleClickOnElement(type,page,dataModelName);
	}



}
