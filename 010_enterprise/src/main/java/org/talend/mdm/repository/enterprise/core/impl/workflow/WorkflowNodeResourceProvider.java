/*
 * Stores workflow repository items as EMF resources and links the files a workflow depends on.
 * create and save make the item's WSWorkflowE the resource content. handleReferenceFile finds the
 * item's proc file in the workflow folder and links it, then links its config file, named by the
 * process service, and one .json file per form; it saves the item once at the end. postDelete
 * removes the local workflow copy for each version. save and handleReferenceFile lock on the
 * provider instance.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.Property;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.core.impl.AbstractRepositoryNodeResourceProvider;
import org.talend.mdm.repository.model.mdmproperties.ContainerItem;
import org.talend.mdm.repository.model.mdmproperties.MdmpropertiesFactory;
import org.talend.mdm.repository.model.mdmproperties.WSWorkflowItem;
import org.talend.mdm.repository.model.mdmserverobject.WSWorkflowE;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;
import org.talend.mdm.workbench.enterprice.utils.WorkflowUtil;
import org.talend.repository.model.IProxyRepositoryFactory;

public class WorkflowNodeResourceProvider extends AbstractRepositoryNodeResourceProvider {
    IProcessService service = null;

    /**
     * Looks the service up lazily and caches it. While the service is unregistered it stays null
     * and is looked up again on each call, so callers must check for null.
     */
    private IProcessService getService() {
        if (service == null) {
            service = (IProcessService) GlobalServiceRegister.getDefault().getService(IProcessService.class);
        }
        return service;
    }

    private static final Logger LOG = Logger.getLogger(WorkflowNodeResourceProvider.class);
    @Override
    public ERepositoryObjectType getRepositoryObjectType(Item item) {
        // Container items map to the workflow type as well as workflow items; any other item gets
        // null.
        if (item instanceof WSWorkflowItem || item instanceof ContainerItem) {
            return IServerObjectRepositoryType.TYPE_WORKFLOW;
        }

        return null;
    }

    @Override
    public Resource create(IProject project, Item item, int classifierID, IPath path) throws PersistenceException {
        ERepositoryObjectType repositoryType = getRepositoryObjectType(item);

        // Only items whose type resolved get a resource; for the rest, null is returned.
        if (repositoryType != null) {
            Resource itemResource = createCommonItemResource(project, item, repositoryType, path);
            // create content
            EList<EObject> contents = itemResource.getContents();
            // add content
            contents.add(((WSWorkflowItem) item).getWsWorkflow());
            return itemResource;
        }
        return null;
    }

    @Override
    public Resource save(Item item) throws PersistenceException {
        synchronized (this) {
            if (item instanceof WSWorkflowItem) {
                Resource resource = this.xmiResourceManager.getItemResource(item);
                WSWorkflowE wsWorkflow = ((WSWorkflowItem) item).getWsWorkflow();
                // Clearing first leaves exactly one root, the current workflow object; without it,
                // each save would add another copy.
                resource.getContents().clear();
                resource.getContents().add(wsWorkflow);
                return resource;
            }
            return null;
        }
    }

    @Override
    public Item createNewItem(ERepositoryObjectType type) {
        // The type argument is ignored; the result is always a new workflow item.
        return MdmpropertiesFactory.eINSTANCE.createWSWorkflowItem();
    }

    @Override
    public boolean canHandleRepObjType(ERepositoryObjectType type) {
        if (type == IServerObjectRepositoryType.TYPE_WORKFLOW) {
            return true;
        }
        return false;
    }
    
    
    @Override
    public boolean needSaveReferenceFile() {
    	return true;
    }
    
    @Override
    protected IFile createOrUpdateFile(Item item, IFile file) throws UnsupportedEncodingException, CoreException {
    	// Returns the file unchanged, so linking a reference file never rewrites its content.
    	return file;
    }
    
    /**
     * Link the workflow's proc file, its config file and its form files to the item
     */
    public void handleReferenceFile(Item item) {
        synchronized (this) {
    	
    	IFolder folder = RepositoryResourceUtil.getFolder(IServerObjectRepositoryType.TYPE_WORKFLOW);
    	Property property = item.getProperty();
    	// For label "Order" and version "0.1", the name is "Order-0.1.proc".
    	String procFileName = property.getLabel() + "-" + property.getVersion() + ".proc";
    	
    	IFile file = folder.getFile(procFileName);
    	// When the proc file is missing, nothing is linked and the item is not saved.
    	if(file.exists()) {
    		try 
    		{
    			createOrUpdateFile(item, file);
    			linkReferenceFile(item, file, true);
    			
    			if(getService()!=null){
    			    
    			    // The config file name is derived from the proc file's last path segment.
    			    String fileName = file.getFullPath().lastSegment();
    		        String configFileName = getService().getProcessConfigFileName(fileName);
    		        // A missing config name is logged, but form linking and the save still go
    		        // ahead.
    		        if(configFileName == null){
    		            LOG.error("Can not find workflow configId for "+fileName);
    		        } else {
                        IFile configFile = folder.getFile(configFileName);
                        linkReferenceFile(item, configFile, true);
                    }
    			    
    			}
    			
    			linkFormReferenceFiles(item, file);
    			// Saved once the proc, config and form files are all linked.
    			IProxyRepositoryFactory factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();
    			factory.save(item, new boolean[]{true});
		} catch (Exception e) {
			LOG.error("Link workflow reference file failed!", e);
		}
    	}
        }
    	
    }
    
    
    /**
     * link forms to build proc file
     * 
     * @param item
     * @param procfile
     */
    public void linkFormReferenceFiles(Item item, IFile procfile) 
    {
    	// Form names are read from the proc file, and each gets ".json" added; for example, form
    	// "Approve" links "Approve.json" in the workflow folder.
    	List<String> forms = WorkflowHelper.getInstance().readForms(procfile);
    	IFolder folder = RepositoryResourceUtil.getFolder(IServerObjectRepositoryType.TYPE_WORKFLOW);
    	for(String form : forms) {
    		
    		IFile file = folder.getFile(form + ".json");
    		linkReferenceFile(item, file, true);
    	}
    }
    
    
    /**
     * Does nothing for a null name or for null or empty versions; otherwise it deletes the local
     * workflow once per version.
     */
    public void postDelete(String name, String... versions) {
    	if (name != null && versions != null && versions.length > 0) {
			for (String version : versions) {
				WorkflowUtil.deleteLocalWorkflow(name, version);
			}
		 }	    	
    }
    
}
