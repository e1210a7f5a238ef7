// Stand-in for the MDM server's web-service port as the studio-side generated client reaches it.
package org.talend.mdm.server.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSDataModelPK;
import com.amalto.workbench.webservices.WSDataModelPKArray;
import com.amalto.workbench.webservices.WSDeleteRole;
import com.amalto.workbench.webservices.WSGetRole;
import com.amalto.workbench.webservices.WSGetRolePKs;
import com.amalto.workbench.webservices.WSPutRole;
import com.amalto.workbench.webservices.WSRegexDataModelPKs;
import com.amalto.workbench.webservices.WSRole;
import com.amalto.workbench.webservices.WSRolePK;
import com.amalto.workbench.webservices.WSRolePKArray;
import com.amalto.workbench.webservices.WSServicePutConfiguration;
import com.amalto.workbench.webservices.WSUpdateMetadataItem;
import com.amalto.workbench.webservices.WSBoolean;
import com.amalto.workbench.webservices.WSDataClusterPK;
import com.amalto.workbench.webservices.WSExistsDataCluster;
import com.amalto.workbench.webservices.WSGetItem;
import com.amalto.workbench.webservices.WSGetItemPKsByCriteria;
import com.amalto.workbench.webservices.WSItem;
import com.amalto.workbench.webservices.WSItemPK;
import com.amalto.workbench.webservices.WSItemPKsByCriteriaResponse;
import com.amalto.workbench.webservices.WSItemPKsByCriteriaResponseResults;
import com.amalto.workbench.webservices.WSPing;
import com.amalto.workbench.webservices.WSPutDataCluster;
import com.amalto.workbench.webservices.WSPutItem;
import com.amalto.workbench.webservices.WSString;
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

public class StudioServicePort extends AbstractServicePort implements TMDMService {

    private static final String SOURCE = "studio"; //$NON-NLS-1$

    @Override
    public WSString ping(WSPing arg0) {
        return call(server -> new WSString(arg0.getEcho()));
    }

    @Override
    public WSBoolean existsDataCluster(WSExistsDataCluster arg0) {
        return call(server -> new WSBoolean(server.existsDataContainer(arg0.getWsDataClusterPK().getPk())));
    }

    @Override
    public WSDataClusterPK putDataCluster(WSPutDataCluster arg0) {
        return call(server -> {
            server.createDataContainer(arg0.getWsDataCluster().getName());
            return new WSDataClusterPK(arg0.getWsDataCluster().getName());
        });
    }

    /**
     * The keys of the container's records (of one entity when a concept name is given), then skip and max.
     */
    @Override
    public WSItemPKsByCriteriaResponse getItemPKsByCriteria(WSGetItemPKsByCriteria arg0) {
        // Only the container, concept name, skip and max items of the request are read in this
        // stub, whereas the MDM server also narrows the keys by the request's key and content
        // keywords and its date range.
        return call(server -> {
            List<WSItemPKsByCriteriaResponseResults> results = new ArrayList<WSItemPKsByCriteriaResponseResults>();
            for (MDMServer.Record record : server.getRecords(arg0.getWsDataClusterPK().getPk())) {
                if (arg0.getConceptName() == null || arg0.getConceptName().equals(record.entity)) {
                    results.add(new WSItemPKsByCriteriaResponseResults(
                            new WSItemPK(arg0.getWsDataClusterPK(), record.entity, Arrays.asList(record.ids)),
                            server.getTaskId(arg0.getWsDataClusterPK().getPk(), record.entity, record.ids)));
                }
            }
            int from = Math.min(Math.max(arg0.getSkip(), 0), results.size());
            int to = arg0.getMaxItems() < 0 ? results.size() : Math.min(results.size(), from + arg0.getMaxItems());
            return new WSItemPKsByCriteriaResponse(new ArrayList<WSItemPKsByCriteriaResponseResults>(results.subList(from, to)));
        });
    }

    @Override
    public WSItem getItem(WSGetItem arg0) {
        WSItemPK pk = arg0.getWsItemPK();
        return call(server -> {
            MDMServer.Record record = server.findRecord(pk.getWsDataClusterPK().getPk(), pk.getConceptName(),
                    pk.getIds().toArray(new String[0]));
            if (record == null) {
                throw new IllegalArgumentException("Item " + pk.getConceptName() + pk.getIds() + " does not exist"); //$NON-NLS-1$
            }
            return new WSItem(pk.getWsDataClusterPK(), record.dataModel, record.entity, Arrays.asList(record.ids),
                    record.xml);
        });
    }

    @Override
    public WSItemPK putItem(WSPutItem arg0) {
        return call(server -> {
            String[] ids = server.putRecord(arg0.getWsDataClusterPK().getPk(), arg0.getWsDataModelPK().getPk(),
                    arg0.getXmlString(), user(), SOURCE, null);
            return new WSItemPK(arg0.getWsDataClusterPK(),
                    MDMServer.parse(arg0.getXmlString()).getRootElement().getName(), Arrays.asList(ids));
        });
    }

    @Override
    public WSWorkflowProcessDefinitionUUIDArray workflowGetProcessDefinitions(WSWorkflowGetProcessDefinitions arg0) {
        return call(server -> {
            List<WSWorkflowProcessDefinitionUUID> uuids = new ArrayList<WSWorkflowProcessDefinitionUUID>();
            for (String[] process : server.getProcessDefinitions()) {
                if (arg0.getRegex() == null || arg0.getRegex().isEmpty() || process[0].matches(arg0.getRegex())) {
                    uuids.add(new WSWorkflowProcessDefinitionUUID(process[0], process[1]));
                }
            }
            return new WSWorkflowProcessDefinitionUUIDArray(uuids);
        });
    }

    @Override
    public WSProcessInstanceArray workflowGetProcessInstances(WSWorkflowGetProcessInstances arg0) {
        return call(server -> {
            List<WSProcessInstance> instances = new ArrayList<WSProcessInstance>();
            for (String[] instance : server.getProcessInstances(arg0.getUuid().getProcessName(), arg0.getUuid().getProcessVersion())) {
                instances.add(new WSProcessInstance(instance[0]));
            }
            return new WSProcessInstanceArray(instances);
        });
    }

    @Override
    public WSProcessTaskInstanceArray workflowGetTaskList(WSWorkflowGetTaskList arg0) {
        return call(server -> {
            List<WSProcessTaskInstance> tasks = new ArrayList<WSProcessTaskInstance>();
            for (String[] process : server.getProcessDefinitions()) {
                for (String[] instance : server.getProcessInstances(process[0], process[1])) {
                    if (instance[0].equals(arg0.getProcessinstanceuuid())) {
                        tasks.add(new WSProcessTaskInstance(instance[1]));
                    }
                }
            }
            return new WSProcessTaskInstanceArray(tasks);
        });
    }

    @Override
    public WSWorkflowProcessDefinitionUUID workflowDeploy(WSWorkflowDeploy arg0) {
        return call(server -> {
            String[] process = server.deployProcess(arg0.getFileName());
            return new WSWorkflowProcessDefinitionUUID(process[0], process[1]);
        });
    }

    @Override
    public WSBoolean workflowUnDeploy(WSWorkflowUnDeploy arg0) {
        return call(server -> new WSBoolean(server.undeployProcess(arg0.getUuid().getProcessName(), arg0.getUuid().getProcessVersion())));
    }

    /**
     * The names of the roles that match the pattern ("*" or empty: all).
     */
    @Override
    public WSRolePKArray getRolePKs(WSGetRolePKs arg0) {
        return call(server -> {
            List<WSRolePK> pks = new ArrayList<WSRolePK>();
            for (String name : server.getRoleNames()) {
                if (matchesPattern(name, arg0.getRegex())) {
                    pks.add(new WSRolePK(name));
                }
            }
            return new WSRolePKArray(pks);
        });
    }

    @Override
    public WSRole getRole(WSGetRole arg0) {
        return call(server -> StudioRoles.fromXml(server.getRole(arg0.getWsRolePK().getPk())));
    }

    @Override
    public WSRolePK putRole(WSPutRole arg0) {
        return call(server -> {
            server.putRole(arg0.getWsRole().getName(), StudioRoles.toXml(arg0.getWsRole()));
            return new WSRolePK(arg0.getWsRole().getName());
        });
    }

    @Override
    public WSRolePK deleteRole(WSDeleteRole arg0) {
        return call(server -> {
            server.deleteRole(arg0.getWsRolePK().getPk());
            return arg0.getWsRolePK();
        });
    }

    @Override
    public WSDataModelPKArray getDataModelPKs(WSRegexDataModelPKs arg0) {
        return call(server -> {
            List<WSDataModelPK> pks = new ArrayList<WSDataModelPK>();
            for (String name : server.getDataModelNames()) {
                if (matchesPattern(name, arg0.getRegex())) {
                    pks.add(new WSDataModelPK(name));
                }
            }
            return new WSDataModelPKArray(pks);
        });
    }

    @Override
    public WSString putServiceConfiguration(WSServicePutConfiguration arg0) {
        return call(server -> {
            server.putServiceConfiguration(arg0.getJndiName(), arg0.getConfiguration());
            return new WSString(arg0.getJndiName());
        });
    }

    @Override
    public WSItemPK updateItemMetadata(WSUpdateMetadataItem arg0) {
        WSItemPK pk = arg0.getWsItemPK();
        return call(server -> {
            server.setTaskId(pk.getWsDataClusterPK().getPk(), pk.getConceptName(), pk.getIds().toArray(new String[0]),
                    arg0.getTaskId());
            return pk;
        });
    }

    @Override
    public com.amalto.workbench.webservices.WSCustomFormPKArray getCustomFormPKs(
            com.amalto.workbench.webservices.WSGetCustomFormPKs arg0) {
        return call(server -> {
            List<com.amalto.workbench.webservices.WSCustomFormPK> pks = new ArrayList<com.amalto.workbench.webservices.WSCustomFormPK>();
            for (String name : server.getCustomFormNames()) {
                if (matchesPattern(name, arg0.getRegex())) {
                    pks.add(new com.amalto.workbench.webservices.WSCustomFormPK(name));
                }
            }
            return new com.amalto.workbench.webservices.WSCustomFormPKArray(pks);
        });
    }

    @Override
    public com.amalto.workbench.webservices.WSCustomForm getCustomForm(com.amalto.workbench.webservices.WSGetCustomForm arg0) {
        String name = arg0.getCustomFormPK().getPk();
        return call(server -> new com.amalto.workbench.webservices.WSCustomForm(name, server.getCustomForm(name)));
    }

    @Override
    public WSBoolean supportStaging(WSDataClusterPK arg0) {
        return call(server -> new WSBoolean(server.supportsStaging(arg0.getPk())));
    }

    private static boolean matchesPattern(String name, String pattern) {
        return pattern == null || pattern.isEmpty() || "*".equals(pattern) || name.matches(pattern); //$NON-NLS-1$
    }
}
