// Stand-in for the MDM server's generated web-service port interface (studio-side client): the operations the
// studio code calls.
package com.amalto.workbench.webservices;

public interface TMDMService {

    WSString ping(WSPing arg0);

    WSBoolean existsDataCluster(WSExistsDataCluster arg0);

    WSDataClusterPK putDataCluster(WSPutDataCluster arg0);

    WSItemPKsByCriteriaResponse getItemPKsByCriteria(WSGetItemPKsByCriteria arg0);

    WSItem getItem(WSGetItem arg0);

    WSItemPK putItem(WSPutItem arg0);

    WSWorkflowProcessDefinitionUUIDArray workflowGetProcessDefinitions(WSWorkflowGetProcessDefinitions arg0);

    WSProcessInstanceArray workflowGetProcessInstances(WSWorkflowGetProcessInstances arg0);

    WSProcessTaskInstanceArray workflowGetTaskList(WSWorkflowGetTaskList arg0);

    WSWorkflowProcessDefinitionUUID workflowDeploy(WSWorkflowDeploy arg0);

    WSBoolean workflowUnDeploy(WSWorkflowUnDeploy arg0);

    WSRolePKArray getRolePKs(WSGetRolePKs arg0);

    WSRole getRole(WSGetRole arg0);

    WSRolePK putRole(WSPutRole arg0);

    WSRolePK deleteRole(WSDeleteRole arg0);

    WSDataModelPKArray getDataModelPKs(WSRegexDataModelPKs arg0);

    WSString putServiceConfiguration(WSServicePutConfiguration arg0);

    WSItemPK updateItemMetadata(WSUpdateMetadataItem arg0);

    WSCustomFormPKArray getCustomFormPKs(WSGetCustomFormPKs arg0);

    WSCustomForm getCustomForm(WSGetCustomForm arg0);

    WSBoolean supportStaging(WSDataClusterPK arg0);
}
