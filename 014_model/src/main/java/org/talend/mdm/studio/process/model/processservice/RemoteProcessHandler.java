/*
 * Checks, deploys and removes workflow processes on an MDM server for a studio process model. A
 * process is identified on the server by a pool name and version read from the model's elements.
 * isDeployed and isActivated query the service obtained from a tree object. deployArchive uploads
 * a local file and then deploys the server-side copy. deleteWorkflow undeploys first and asks the
 * upload service to delete the archive only when undeploy reports success. getFirstPoolName scans
 * for any Pool, while getProcessVersion checks only the first element, so name and version can
 * come from different elements.
 */
package org.talend.mdm.studio.process.model.processservice;

import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.utils.HttpClientUtil;
import com.amalto.workbench.utils.Util;
import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSBoolean;
import com.amalto.workbench.webservices.WSProcessInstance;
import com.amalto.workbench.webservices.WSProcessInstanceArray;
import com.amalto.workbench.webservices.WSProcessTaskInstance;
import com.amalto.workbench.webservices.WSProcessTaskInstanceArray;
import com.amalto.workbench.webservices.WSWorkflowDeploy;
import com.amalto.workbench.webservices.WSWorkflowGetProcessDefinitions;
import com.amalto.workbench.webservices.WSWorkflowGetProcessInstances;
import com.amalto.workbench.webservices.WSWorkflowGetTaskList;
import com.amalto.workbench.webservices.WSWorkflowProcessDefinitionUUID;
import com.amalto.workbench.webservices.WSWorkflowProcessDefinitionUUIDArray;
import com.amalto.workbench.webservices.WSWorkflowUnDeploy;

import java.net.URL;
import java.util.Iterator;

import org.telnevio.studio.model.process.Element;
import org.telnevio.studio.model.process.MainProcess;
import org.telnevio.studio.model.process.Pool;
import org.eclipse.emf.common.util.EList;

class RemoteProcessHandler {

    /**
     * Returns the name of the first Pool found in element order, or null when no element is a
     * Pool.
     */
    public String getFirstPoolName(MainProcess process) {
        for (Element e : process.getElements()) {
            if (e instanceof Pool)
                return ((Pool)e).getName();
        }
        return null;
    }

    public boolean isDeployed(TreeObject parentObject, String poolName, String version) throws Exception {
        TMDMService mdmService = Util.getMDMService(parentObject);
        // A definition counts as deployed only when both its process name and its version equal
        // the arguments.
        WSWorkflowProcessDefinitionUUIDArray uuids = mdmService.workflowGetProcessDefinitions(new WSWorkflowGetProcessDefinitions(""));

        // A null definition list is treated as nothing deployed.
        if (uuids.getWsWorkflowProcessDefinitions() != null) {
            for (Iterator<WSWorkflowProcessDefinitionUUID> iter = uuids.getWsWorkflowProcessDefinitions().iterator(); iter.hasNext();) {
                WSWorkflowProcessDefinitionUUID puuid = iter.next();
                if (puuid.getProcessName().equals(poolName) && puuid.getProcessVersion().equals(version))
                    return true;
            }
        }

        return false;
    }

    /**
     * Returns true as soon as any task of any instance of the given definition is executing, ready
     * or waiting; instances whose tasks are all in other states, or that have no tasks, do not
     * count.
     */
    public boolean isActivated(TreeObject parentObj, String poolName, String version) throws Exception {
        TMDMService mdmService = Util.getMDMService(parentObj);

        WSProcessInstanceArray pArray = mdmService.workflowGetProcessInstances(new WSWorkflowGetProcessInstances(new WSWorkflowProcessDefinitionUUID(
                poolName, version)));

        if (pArray.getInstance() != null) {
            for (WSProcessInstance pInstance : pArray.getInstance()) {
                // One task-list request is made per instance, so the cost grows with the number of
                // instances.
                WSProcessTaskInstanceArray tArray = mdmService
                        .workflowGetTaskList(new WSWorkflowGetTaskList(pInstance.getId()));

                if (tArray.getWstaskinstance() != null) {
                    for (WSProcessTaskInstance tInstance : tArray.getWstaskinstance()) {
                        if ("executing".equals(tInstance.getState()) || "ready".equals(tInstance.getState())
                                || "waiting".equals(tInstance.getState()))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    public TreeObject deployArchive(TreeObject parentObj, String path) throws Exception {
        String endpointaddress = parentObj.getEndpointAddress();
        String uploadURL = new URL(endpointaddress).getProtocol() + "://" + new URL(endpointaddress).getHost() + ":"
                + new URL(endpointaddress).getPort() + "/talendmdm/services/uploadFile";
        // The string returned by the upload is passed to workflowDeploy as the archive reference.
        String remoteFile = HttpClientUtil.uploadFileToAppServer(uploadURL, path, parentObj.getUsername(), parentObj.getPassword());

        TMDMService mdmService = Util.getMDMService(parentObj);

        WSWorkflowProcessDefinitionUUID uuid = mdmService.workflowDeploy(new WSWorkflowDeploy(remoteFile));

        // The node label joins the deployed process name and version with an underscore, as in
        // Order_1.0, and the same UUID is passed as both of the last two arguments.
        return new TreeObject(uuid.getProcessName() + '_' + uuid.getProcessVersion(), parentObj.getServerRoot(),
                30, uuid, uuid);
    }

    public void deleteWorkflow(TreeObject parentObj, MainProcess process) throws Exception {
        TMDMService mdmService = Util.getMDMService(parentObj);
        String poolName = getFirstPoolName(process);
        String processVersion = getProcessVersion(process);
        // Undeploy uses the first Pool's name together with the version of the first element.
        boolean success = undeployWorkflow(mdmService, poolName, processVersion);
        if (success) {
            // This node is built from the process name rather than the pool name, and only its
            // endpoint and credentials are used below.
            TreeObject xobject = getProcessTreeObject(parentObj, process);
            String filename = ExportBarFileProcessor.getBarFileName(process);
            String endpointaddress = xobject.getEndpointAddress();
            String uploadURL = new URL(endpointaddress).getProtocol() + "://" + new URL(endpointaddress).getHost() + ":"
                    + new URL(endpointaddress).getPort() + "/talendmdm/services/uploadFile?deletefile=" + filename;
            HttpClientUtil.uploadFileToAppServer(uploadURL, filename, xobject.getUsername(), xobject.getPassword());
        }
    }

    private boolean undeployWorkflow(TMDMService port, String name, String version) {
        WSWorkflowProcessDefinitionUUID uuid = new WSWorkflowProcessDefinitionUUID(name, version);
        WSWorkflowUnDeploy wsWorkflowUnDeploy = new WSWorkflowUnDeploy(uuid);
        WSBoolean undeployResult = port.workflowUnDeploy(wsWorkflowUnDeploy);
        // A null result counts as failure, so deleteWorkflow then skips the file deletion.
        if (undeployResult != null) {
            return undeployResult.isTrue();
        } else {
            return false;
        }
    }

    public String getProcessVersion(MainProcess process) {
        EList<Element> elements = process.getElements();
        // A null or empty list, or a first element that is not a Pool, yields the empty string.
        if (elements != null && elements.size() > 0) {
            Element element = elements.get(0);
            if (element != null && element instanceof Pool) {
                return ((Pool)element).getVersion();
            }
        }
        return "";
    }

    /**
     * Builds a local node without querying the server; its last argument is null, unlike the node
     * returned by deployArchive.
     */
    public TreeObject getProcessTreeObject(TreeObject parentObject, MainProcess process) {
        String pname = process.getName();
        String version = getProcessVersion(process);
        return new TreeObject(pname + "_" + version, //$NON-NLS-1$
                parentObject.getServerRoot(), 30,
                new WSWorkflowProcessDefinitionUUID(pname, version), null);
    }
}
