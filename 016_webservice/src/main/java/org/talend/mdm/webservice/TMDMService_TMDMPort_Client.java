/*
 * Connects to the TMDM port described by a WSDL and invokes its operations one after another from
 * main, printing a label before each call and the returned object after it. The WSDL location
 * starts as TMDMService_Service.WSDL_LOCATION and is replaced by the first command-line argument
 * when that argument names an existing file or parses as a URL. The service object built from that
 * location and SERVICE_NAME yields one port proxy, and every block reuses it. The blocks share no
 * other state and run in source order. An exception thrown by any call leaves main, so the later
 * calls and the final exit call are skipped.
 */
package org.talend.mdm.webservice;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

/**
 * Sample client that calls each operation of the TMDM port once with empty arguments
 * and prints the result.
 */
public final class TMDMService_TMDMPort_Client {

    /**
     * Namespace plus local part of the service, handed to the service constructor together with
     * the chosen WSDL URL to pick which service in that WSDL the client binds to. Both parts are
     * compared exactly, so a change to either one has to be matched in the WSDL.
     */
    private static final QName SERVICE_NAME = new QName("http://www.talend.com/mdm", "TMDMService");

    /**
     * A private constructor on a final class means no instance can ever be created, and every
     * piece of work happens in the static main.
     */
    private TMDMService_TMDMPort_Client() {
    }

    /**
     * Reads at most one argument, args[0], as a WSDL file path or URL, and ignores any further
     * arguments. Because main declares Exception and catches nothing around the remote calls, a
     * failure in any call propagates out uncaught. The JVM then reports it, and the exit call at
     * the end is never reached.
     */
    public static void main(String args[]) throws java.lang.Exception {
        // This is the fallback location. It is kept when no argument is given, when the argument
        // is empty, or when the argument cannot be turned into a URL.
        URL wsdlURL = TMDMService_Service.WSDL_LOCATION;
        // The three checks run left to right and each one guards the next. Without the length
        // check, args[0] would throw ArrayIndexOutOfBoundsException on an empty argument array. A
        // null element can occur only when main is called from code. An empty string would
        // otherwise become a File for the current directory. Example: running with no arguments
        // skips the whole block.
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) { 
            // Creating the File object does not touch the disk; only exists() does. Checking the
            // file system first means a local path wins over URL parsing when both readings are
            // possible.
            File wsdlFile = new File(args[0]);
            // The try covers both branches because both conversions to URL can throw
            // MalformedURLException, and either failure should leave the default in place.
            try {
                // Example: if args[0] is service.wsdl and that file exists in the working
                // directory, this branch is taken and the relative path is resolved against that
                // directory.
                if (wsdlFile.exists()) {
                    // Going through toURI makes the path absolute and percent-encodes characters
                    // such as spaces before the URL is produced. Passing the raw path to new URL
                    // would not do that.
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    // This branch is reached only when no file exists at that path, so the text
                    // must carry a protocol such as http: or file:. Example: an argument of
                    // missing.wsdl with no such file has no protocol, so the constructor throws
                    // and control jumps to the catch below.
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
                // The exception is printed and then swallowed. Because neither assignment
                // completed, wsdlURL still holds the default, and the run continues against that
                // location instead of stopping.
                e.printStackTrace();
            }
        }
      
        // Built from whichever location survived the checks above, paired with SERVICE_NAME.
        // Everything below depends on this object, so any change to how the WSDL location is
        // chosen takes effect here.
        TMDMService_Service ss = new TMDMService_Service(wsdlURL, SERVICE_NAME);
        // One port proxy is created and shared by every block below. Each call returns its value
        // directly, so each block waits for its response before the next block starts.
        TMDMService port = ss.getTMDMPort();  
        
        {
        // Every block follows the same three steps: announce the operation, pass one request
        // object to the port, print the returned value. The surrounding braces confine the request
        // and result variables to the block, so a block can be moved, copied or removed without
        // affecting the others.
        System.out.println("Invoking workflowGetProcessDefinitions...");
        // Whatever input the operation needs goes into this request object. Here it is null, and
        // the call below passes it on as is.
        org.talend.mdm.webservice.WSWorkflowGetProcessDefinitions _workflowGetProcessDefinitions_arg0 = null;
        // This is the first remote call of the run. A connection or endpoint problem therefore
        // surfaces here as an exception, which ends main before any other operation is tried.
        org.talend.mdm.webservice.WSWorkflowProcessDefinitionUUIDArray _workflowGetProcessDefinitions__return = port.workflowGetProcessDefinitions(_workflowGetProcessDefinitions_arg0);
        // String concatenation calls the result's toString. A null result prints as
        // workflowGetProcessDefinitions.result=null rather than throwing a NullPointerException.
        System.out.println("workflowGetProcessDefinitions.result=" + _workflowGetProcessDefinitions__return);


        }
        {
        System.out.println("Invoking putTransformerV2...");
        org.talend.mdm.webservice.WSPutTransformerV2 _putTransformerV2_arg0 = null;
        // Returns a WSTransformerV2PK, the same key type that deleteTransformerV2 returns further
        // down. existsTransformerV2 and getTransformerV2 take their own request types rather than
        // this key.
        org.talend.mdm.webservice.WSTransformerV2PK _putTransformerV2__return = port.putTransformerV2(_putTransformerV2_arg0);
        System.out.println("putTransformerV2.result=" + _putTransformerV2__return);


        }
        {
        System.out.println("Invoking getServiceConfiguration...");
        org.talend.mdm.webservice.WSServiceGetConfiguration _getServiceConfiguration_arg0 = null;
        // The configuration comes back as a WSString, the same wrapper that
        // putServiceConfiguration returns. checkServiceConfiguration uses its own request/response
        // pair instead.
        org.talend.mdm.webservice.WSString _getServiceConfiguration__return = port.getServiceConfiguration(_getServiceConfiguration_arg0);
        System.out.println("getServiceConfiguration.result=" + _getServiceConfiguration__return);


        }
        {
        System.out.println("Invoking getStoredProcedure...");
        org.talend.mdm.webservice.WSGetStoredProcedure _getStoredProcedure_arg0 = null;
        // Returns the full WSStoredProcedure object, while putStoredProcedure and
        // deleteStoredProcedure return only a WSStoredProcedurePK key.
        org.talend.mdm.webservice.WSStoredProcedure _getStoredProcedure__return = port.getStoredProcedure(_getStoredProcedure_arg0);
        System.out.println("getStoredProcedure.result=" + _getStoredProcedure__return);


        }
        {
        System.out.println("Invoking getTransformerPluginV2Configuration...");
        org.talend.mdm.webservice.WSTransformerPluginV2GetConfiguration _getTransformerPluginV2Configuration_arg0 = null;
        // Both this call and putTransformerPluginV2Configuration return WSString, so their printed
        // results look alike even though they take different request types.
        org.talend.mdm.webservice.WSString _getTransformerPluginV2Configuration__return = port.getTransformerPluginV2Configuration(_getTransformerPluginV2Configuration_arg0);
        System.out.println("getTransformerPluginV2Configuration.result=" + _getTransformerPluginV2Configuration__return);


        }
        {
        System.out.println("Invoking ping...");
        org.talend.mdm.webservice.WSPing _ping_arg0 = null;
        // Takes a WSPing and returns a WSString. The printout shows whatever WSString the port
        // returns, or null if it returns none.
        org.talend.mdm.webservice.WSString _ping__return = port.ping(_ping_arg0);
        System.out.println("ping.result=" + _ping__return);


        }
        {
        System.out.println("Invoking xPathsSearch...");
        org.talend.mdm.webservice.WSXPathsSearch _xPathsSearch_arg0 = null;
        // WSStringArray is the result type shared with runQuery, getItemsSort,
        // executeStoredProcedure, quickSearch and several other search calls below. What the
        // println shows depends on the wrapper's toString, not on the individual strings inside
        // it.
        org.talend.mdm.webservice.WSStringArray _xPathsSearch__return = port.xPathsSearch(_xPathsSearch_arg0);
        System.out.println("xPathsSearch.result=" + _xPathsSearch__return);


        }
        {
        System.out.println("Invoking getTransformer...");
        org.talend.mdm.webservice.WSGetTransformer _getTransformer_arg0 = null;
        // The WSTransformer returned here is a different type from the WSTransformerV2 returned by
        // getTransformerV2, so results from the two transformer families cannot be passed to each
        // other's calls.
        org.talend.mdm.webservice.WSTransformer _getTransformer__return = port.getTransformer(_getTransformer_arg0);
        System.out.println("getTransformer.result=" + _getTransformer__return);


        }
        {
        System.out.println("Invoking executeTransformerV2AsJob...");
        org.talend.mdm.webservice.WSExecuteTransformerV2AsJob _executeTransformerV2AsJob_arg0 = null;
        // The result is a WSBackgroundJobPK key. processFileUsingTransformerAsBackgroundJob,
        // processBytesUsingTransformerAsBackgroundJob and putBackgroundJob produce the same type.
        // getBackgroundJob takes a WSGetBackgroundJob request rather than this key.
        org.talend.mdm.webservice.WSBackgroundJobPK _executeTransformerV2AsJob__return = port.executeTransformerV2AsJob(_executeTransformerV2AsJob_arg0);
        System.out.println("executeTransformerV2AsJob.result=" + _executeTransformerV2AsJob__return);


        }
        {
        System.out.println("Invoking getRoutingOrderV2PKsByCriteria...");
        org.talend.mdm.webservice.WSGetRoutingOrderV2PKsByCriteria _getRoutingOrderV2PKsByCriteria_arg0 = null;
        // Returns an array of WSRoutingOrderV2PK keys. getRoutingOrderV2SByCriteria and
        // getRoutingOrderV2ByCriteriaWithPaging return WSRoutingOrderV2Array instead.
        org.talend.mdm.webservice.WSRoutingOrderV2PKArray _getRoutingOrderV2PKsByCriteria__return = port.getRoutingOrderV2PKsByCriteria(_getRoutingOrderV2PKsByCriteria_arg0);
        System.out.println("getRoutingOrderV2PKsByCriteria.result=" + _getRoutingOrderV2PKsByCriteria__return);


        }
        {
        System.out.println("Invoking extractThroughTransformerV2...");
        org.talend.mdm.webservice.WSExtractThroughTransformerV2 _extractThroughTransformerV2_arg0 = null;
        // The result is a WSTransformerContext, the same type executeTransformerV2 returns. The
        // synchronous ...UsingTransformer calls return a WSPipeline instead.
        org.talend.mdm.webservice.WSTransformerContext _extractThroughTransformerV2__return = port.extractThroughTransformerV2(_extractThroughTransformerV2_arg0);
        System.out.println("extractThroughTransformerV2.result=" + _extractThroughTransformerV2__return);


        }
        {
        System.out.println("Invoking workflowUnDeploy...");
        org.talend.mdm.webservice.WSWorkflowUnDeploy _workflowUnDeploy_arg0 = null;
        // The result is a WSBoolean, whereas workflowDeploy near the end returns a
        // WSWorkflowProcessDefinitionUUID.
        org.talend.mdm.webservice.WSBoolean _workflowUnDeploy__return = port.workflowUnDeploy(_workflowUnDeploy_arg0);
        System.out.println("workflowUnDeploy.result=" + _workflowUnDeploy__return);


        }
        {
        System.out.println("Invoking getMenu...");
        org.talend.mdm.webservice.WSGetMenu _getMenu_arg0 = null;
        // Returns the whole WSMenu. putMenu and deleteMenu return the WSMenuPK key, and getMenuPKs
        // returns a WSMenuPKArray.
        org.talend.mdm.webservice.WSMenu _getMenu__return = port.getMenu(_getMenu_arg0);
        System.out.println("getMenu.result=" + _getMenu__return);


        }
        {
        System.out.println("Invoking existsTransformerV2...");
        org.talend.mdm.webservice.WSExistsTransformerV2 _existsTransformerV2_arg0 = null;
        // Every exists... operation in this client returns WSBoolean, but each takes its own
        // request type, so requests cannot be reused between them.
        org.talend.mdm.webservice.WSBoolean _existsTransformerV2__return = port.existsTransformerV2(_existsTransformerV2_arg0);
        System.out.println("existsTransformerV2.result=" + _existsTransformerV2__return);


        }
        {
        System.out.println("Invoking putTransformerPluginV2Configuration...");
        org.talend.mdm.webservice.WSTransformerPluginV2PutConfiguration _putTransformerPluginV2Configuration_arg0 = null;
        // Takes a WSTransformerPluginV2PutConfiguration and returns a WSString rather than a key,
        // as putServiceConfiguration, putBusinessConcept and putBusinessConceptSchema also do.
        org.talend.mdm.webservice.WSString _putTransformerPluginV2Configuration__return = port.putTransformerPluginV2Configuration(_putTransformerPluginV2Configuration_arg0);
        System.out.println("putTransformerPluginV2Configuration.result=" + _putTransformerPluginV2Configuration__return);


        }
        {
        System.out.println("Invoking getStoredProcedurePKs...");
        org.talend.mdm.webservice.WSRegexStoredProcedure _getStoredProcedurePKs_arg0 = null;
        // Listing stored-procedure keys takes a WSRegexStoredProcedure request. getDataModelPKs
        // and getDataClusterPKs also take Regex-named requests, while the other get...PKs calls
        // take WSGet... requests.
        org.talend.mdm.webservice.WSStoredProcedurePKArray _getStoredProcedurePKs__return = port.getStoredProcedurePKs(_getStoredProcedurePKs_arg0);
        System.out.println("getStoredProcedurePKs.result=" + _getStoredProcedurePKs__return);


        }
        {
        System.out.println("Invoking putStoredProcedure...");
        org.talend.mdm.webservice.WSPutStoredProcedure _putStoredProcedure_arg0 = null;
        // The returned WSStoredProcedurePK has the same type that deleteStoredProcedure returns.
        org.talend.mdm.webservice.WSStoredProcedurePK _putStoredProcedure__return = port.putStoredProcedure(_putStoredProcedure_arg0);
        System.out.println("putStoredProcedure.result=" + _putStoredProcedure__return);


        }
        {
        System.out.println("Invoking removeDroppedItem...");
        org.talend.mdm.webservice.WSRemoveDroppedItem _removeDroppedItem_arg0 = null;
        // Returns a WSDroppedItemPK, the key type dropItem produces. loadDroppedItem returns the
        // full WSDroppedItem, and recoverDroppedItem returns a WSItemPK.
        org.talend.mdm.webservice.WSDroppedItemPK _removeDroppedItem__return = port.removeDroppedItem(_removeDroppedItem_arg0);
        System.out.println("removeDroppedItem.result=" + _removeDroppedItem__return);


        }
        {
        System.out.println("Invoking updateDigest...");
        org.talend.mdm.webservice.WSDigest _updateDigest_arg0 = null;
        // Takes a full WSDigest, the type getDigest returns, and yields a WSLong. A digest read
        // with getDigest therefore has the shape this call accepts.
        org.talend.mdm.webservice.WSLong _updateDigest__return = port.updateDigest(_updateDigest_arg0);
        System.out.println("updateDigest.result=" + _updateDigest__return);


        }
        {
        System.out.println("Invoking processFileUsingTransformer...");
        org.talend.mdm.webservice.WSProcessFileUsingTransformer _processFileUsingTransformer_arg0 = null;
        // Returns a WSPipeline. The AsBackgroundJob variant below takes a different request and
        // returns only a job key.
        org.talend.mdm.webservice.WSPipeline _processFileUsingTransformer__return = port.processFileUsingTransformer(_processFileUsingTransformer_arg0);
        System.out.println("processFileUsingTransformer.result=" + _processFileUsingTransformer__return);


        }
        {
        System.out.println("Invoking processFileUsingTransformerAsBackgroundJob...");
        org.talend.mdm.webservice.WSProcessFileUsingTransformerAsBackgroundJob _processFileUsingTransformerAsBackgroundJob_arg0 = null;
        // Same file-processing family as processFileUsingTransformer, but the return value is a
        // WSBackgroundJobPK, so no WSPipeline comes back from this call.
        org.talend.mdm.webservice.WSBackgroundJobPK _processFileUsingTransformerAsBackgroundJob__return = port.processFileUsingTransformerAsBackgroundJob(_processFileUsingTransformerAsBackgroundJob_arg0);
        System.out.println("processFileUsingTransformerAsBackgroundJob.result=" + _processFileUsingTransformerAsBackgroundJob__return);


        }
        {
        System.out.println("Invoking getRole...");
        org.talend.mdm.webservice.WSGetRole _getRole_arg0 = null;
        // Returns the full WSRole. putRole and deleteRole return the WSRolePK key, and getRolePKs
        // returns a WSRolePKArray.
        org.talend.mdm.webservice.WSRole _getRole__return = port.getRole(_getRole_arg0);
        System.out.println("getRole.result=" + _getRole__return);


        }
        {
        System.out.println("Invoking existsRoutingRule...");
        org.talend.mdm.webservice.WSExistsRoutingRule _existsRoutingRule_arg0 = null;
        // Result wrapped in WSBoolean, consistent with the other exists... calls.
        org.talend.mdm.webservice.WSBoolean _existsRoutingRule__return = port.existsRoutingRule(_existsRoutingRule_arg0);
        System.out.println("existsRoutingRule.result=" + _existsRoutingRule__return);


        }
        {
        System.out.println("Invoking getRoutingRule...");
        org.talend.mdm.webservice.WSGetRoutingRule _getRoutingRule_arg0 = null;
        // Returns a WSRoutingRule object, while putRoutingRule and deleteRoutingRule return the
        // WSRoutingRulePK key.
        org.talend.mdm.webservice.WSRoutingRule _getRoutingRule__return = port.getRoutingRule(_getRoutingRule_arg0);
        System.out.println("getRoutingRule.result=" + _getRoutingRule__return);


        }
        {
        System.out.println("Invoking getDataModelPKs...");
        org.talend.mdm.webservice.WSRegexDataModelPKs _getDataModelPKs_arg0 = null;
        // The request is a WSRegexDataModelPKs and the result a WSDataModelPKArray, the array form
        // of the key that putDataModel and deleteDataModel return.
        org.talend.mdm.webservice.WSDataModelPKArray _getDataModelPKs__return = port.getDataModelPKs(_getDataModelPKs_arg0);
        System.out.println("getDataModelPKs.result=" + _getDataModelPKs__return);


        }
        {
        System.out.println("Invoking existsView...");
        org.talend.mdm.webservice.WSExistsView _existsView_arg0 = null;
        // Takes a WSExistsView and returns WSBoolean.
        org.talend.mdm.webservice.WSBoolean _existsView__return = port.existsView(_existsView_arg0);
        System.out.println("existsView.result=" + _existsView__return);


        }
        {
        System.out.println("Invoking routingEngineV2Action...");
        org.talend.mdm.webservice.WSRoutingEngineV2Action _routingEngineV2Action_arg0 = null;
        // The only result here is a WSRoutingEngineV2Status, so whatever action is requested, the
        // caller sees a status object rather than a key or a boolean.
        org.talend.mdm.webservice.WSRoutingEngineV2Status _routingEngineV2Action__return = port.routingEngineV2Action(_routingEngineV2Action_arg0);
        System.out.println("routingEngineV2Action.result=" + _routingEngineV2Action__return);


        }
        {
        System.out.println("Invoking routeItemV2...");
        org.talend.mdm.webservice.WSRouteItemV2 _routeItemV2_arg0 = null;
        // Returns a WSRoutingRulePKArray, the same array type getRoutingRulePKs returns.
        org.talend.mdm.webservice.WSRoutingRulePKArray _routeItemV2__return = port.routeItemV2(_routeItemV2_arg0);
        System.out.println("routeItemV2.result=" + _routeItemV2__return);


        }
        {
        System.out.println("Invoking getBackgroundJob...");
        org.talend.mdm.webservice.WSGetBackgroundJob _getBackgroundJob_arg0 = null;
        // Takes a WSGetBackgroundJob and returns the full WSBackgroundJob, not the
        // WSBackgroundJobPK that the job-starting calls return.
        org.talend.mdm.webservice.WSBackgroundJob _getBackgroundJob__return = port.getBackgroundJob(_getBackgroundJob_arg0);
        System.out.println("getBackgroundJob.result=" + _getBackgroundJob__return);


        }
        {
        System.out.println("Invoking serviceAction...");
        org.talend.mdm.webservice.WSServiceAction _serviceAction_arg0 = null;
        // Returns a WSString, like getServiceConfiguration.
        org.talend.mdm.webservice.WSString _serviceAction__return = port.serviceAction(_serviceAction_arg0);
        System.out.println("serviceAction.result=" + _serviceAction__return);


        }
        {
        System.out.println("Invoking findAllDroppedItemsPKs...");
        org.talend.mdm.webservice.WSFindAllDroppedItemsPKs _findAllDroppedItemsPKs_arg0 = null;
        // Returns a WSDroppedItemPKArray, the array form of the key returned by dropItem and
        // removeDroppedItem.
        org.talend.mdm.webservice.WSDroppedItemPKArray _findAllDroppedItemsPKs__return = port.findAllDroppedItemsPKs(_findAllDroppedItemsPKs_arg0);
        System.out.println("findAllDroppedItemsPKs.result=" + _findAllDroppedItemsPKs__return);


        }
        {
        System.out.println("Invoking deleteItem...");
        org.talend.mdm.webservice.WSDeleteItem _deleteItem_arg0 = null;
        // WSDeleteItem is also the request type of checkFKIntegrity below, so a single request
        // object built for a delete can be passed to both calls.
        org.talend.mdm.webservice.WSItemPK _deleteItem__return = port.deleteItem(_deleteItem_arg0);
        System.out.println("deleteItem.result=" + _deleteItem__return);


        }
        {
        System.out.println("Invoking existsTransformer...");
        org.talend.mdm.webservice.WSExistsTransformer _existsTransformer_arg0 = null;
        // Non-V2 counterpart of existsTransformerV2. Each takes its own request type, and both
        // return WSBoolean.
        org.talend.mdm.webservice.WSBoolean _existsTransformer__return = port.existsTransformer(_existsTransformer_arg0);
        System.out.println("existsTransformer.result=" + _existsTransformer__return);


        }
        {
        System.out.println("Invoking deleteStoredProcedure...");
        org.talend.mdm.webservice.WSDeleteStoredProcedure _deleteStoredProcedure_arg0 = null;
        // Returns the same WSStoredProcedurePK type as putStoredProcedure.
        org.talend.mdm.webservice.WSStoredProcedurePK _deleteStoredProcedure__return = port.deleteStoredProcedure(_deleteStoredProcedure_arg0);
        System.out.println("deleteStoredProcedure.result=" + _deleteStoredProcedure__return);


        }
        {
        System.out.println("Invoking updateItemMetadata...");
        org.talend.mdm.webservice.WSUpdateMetadataItem _updateItemMetadata_arg0 = null;
        // The request type is WSUpdateMetadataItem, with the words in a different order from the
        // operation name. The result is a WSItemPK, like putItem.
        org.talend.mdm.webservice.WSItemPK _updateItemMetadata__return = port.updateItemMetadata(_updateItemMetadata_arg0);
        System.out.println("updateItemMetadata.result=" + _updateItemMetadata__return);


        }
        {
        System.out.println("Invoking putItemWithReportArray...");
        org.talend.mdm.webservice.WSPutItemWithReportArray _putItemWithReportArray_arg0 = null;
        // Returns a WSItemPKArray, the type putItemArray also returns.
        org.talend.mdm.webservice.WSItemPKArray _putItemWithReportArray__return = port.putItemWithReportArray(_putItemWithReportArray_arg0);
        System.out.println("putItemWithReportArray.result=" + _putItemWithReportArray__return);


        }
        {
        System.out.println("Invoking loadDroppedItem...");
        org.talend.mdm.webservice.WSLoadDroppedItem _loadDroppedItem_arg0 = null;
        // Returns the full WSDroppedItem object rather than its WSDroppedItemPK key.
        org.talend.mdm.webservice.WSDroppedItem _loadDroppedItem__return = port.loadDroppedItem(_loadDroppedItem_arg0);
        System.out.println("loadDroppedItem.result=" + _loadDroppedItem__return);


        }
        {
        System.out.println("Invoking getRoutingRulePKs...");
        org.talend.mdm.webservice.WSGetRoutingRulePKs _getRoutingRulePKs_arg0 = null;
        // Takes a WSGetRoutingRulePKs request and returns the same WSRoutingRulePKArray type as
        // routeItemV2.
        org.talend.mdm.webservice.WSRoutingRulePKArray _getRoutingRulePKs__return = port.getRoutingRulePKs(_getRoutingRulePKs_arg0);
        System.out.println("getRoutingRulePKs.result=" + _getRoutingRulePKs__return);


        }
        {
        System.out.println("Invoking getDigest...");
        org.talend.mdm.webservice.WSDigestKey _getDigest_arg0 = null;
        // The request is a WSDigestKey, not a WSDigest. The returned WSDigest is the type
        // updateDigest accepts.
        org.talend.mdm.webservice.WSDigest _getDigest__return = port.getDigest(_getDigest_arg0);
        System.out.println("getDigest.result=" + _getDigest__return);


        }
        {
        System.out.println("Invoking getItem...");
        org.talend.mdm.webservice.WSGetItem _getItem_arg0 = null;
        // Returns a full WSItem, while the put and delete item calls return the WSItemPK key.
        org.talend.mdm.webservice.WSItem _getItem__return = port.getItem(_getItem_arg0);
        System.out.println("getItem.result=" + _getItem__return);


        }
        {
        System.out.println("Invoking putItemArray...");
        org.talend.mdm.webservice.WSPutItemArray _putItemArray_arg0 = null;
        // Takes a WSPutItemArray and returns a WSItemPKArray, the same type as
        // putItemWithReportArray.
        org.talend.mdm.webservice.WSItemPKArray _putItemArray__return = port.putItemArray(_putItemArray_arg0);
        System.out.println("putItemArray.result=" + _putItemArray__return);


        }
        {
        System.out.println("Invoking executeRoutingOrderV2Synchronously...");
        org.talend.mdm.webservice.WSExecuteRoutingOrderV2Synchronously _executeRoutingOrderV2Synchronously_arg0 = null;
        // The synchronous variant returns a WSString, while executeRoutingOrderV2Asynchronously
        // returns a WSRoutingOrderV2PK.
        org.talend.mdm.webservice.WSString _executeRoutingOrderV2Synchronously__return = port.executeRoutingOrderV2Synchronously(_executeRoutingOrderV2Synchronously_arg0);
        System.out.println("executeRoutingOrderV2Synchronously.result=" + _executeRoutingOrderV2Synchronously__return);


        }
        {
        System.out.println("Invoking recoverDroppedItem...");
        org.talend.mdm.webservice.WSRecoverDroppedItem _recoverDroppedItem_arg0 = null;
        // Takes a WSRecoverDroppedItem and returns a WSItemPK rather than a WSDroppedItemPK.
        org.talend.mdm.webservice.WSItemPK _recoverDroppedItem__return = port.recoverDroppedItem(_recoverDroppedItem_arg0);
        System.out.println("recoverDroppedItem.result=" + _recoverDroppedItem__return);


        }
        {
        System.out.println("Invoking getViewPKs...");
        org.talend.mdm.webservice.WSGetViewPKs _getViewPKs_arg0 = null;
        // Returns a WSViewPKArray, the array form of the WSViewPK that putView and deleteView
        // return.
        org.talend.mdm.webservice.WSViewPKArray _getViewPKs__return = port.getViewPKs(_getViewPKs_arg0);
        System.out.println("getViewPKs.result=" + _getViewPKs__return);


        }
        {
        System.out.println("Invoking putDataModel...");
        org.talend.mdm.webservice.WSPutDataModel _putDataModel_arg0 = null;
        // Returns a WSDataModelPK, the same type deleteDataModel returns.
        org.talend.mdm.webservice.WSDataModelPK _putDataModel__return = port.putDataModel(_putDataModel_arg0);
        System.out.println("putDataModel.result=" + _putDataModel__return);


        }
        {
        System.out.println("Invoking deleteBusinessConcept...");
        org.talend.mdm.webservice.WSDeleteBusinessConcept _deleteBusinessConcept_arg0 = null;
        // Returns a WSString, matching putBusinessConcept and putBusinessConceptSchema.
        org.talend.mdm.webservice.WSString _deleteBusinessConcept__return = port.deleteBusinessConcept(_deleteBusinessConcept_arg0);
        System.out.println("deleteBusinessConcept.result=" + _deleteBusinessConcept__return);


        }
        {
        System.out.println("Invoking runQuery...");
        org.talend.mdm.webservice.WSRunQuery _runQuery_arg0 = null;
        // Returns a WSStringArray, like the search calls.
        org.talend.mdm.webservice.WSStringArray _runQuery__return = port.runQuery(_runQuery_arg0);
        System.out.println("runQuery.result=" + _runQuery__return);


        }
        {
        System.out.println("Invoking deleteTransformerV2...");
        org.talend.mdm.webservice.WSDeleteTransformerV2 _deleteTransformerV2_arg0 = null;
        // Returns the same WSTransformerV2PK type as putTransformerV2.
        org.talend.mdm.webservice.WSTransformerV2PK _deleteTransformerV2__return = port.deleteTransformerV2(_deleteTransformerV2_arg0);
        System.out.println("deleteTransformerV2.result=" + _deleteTransformerV2__return);


        }
        {
        System.out.println("Invoking extractUsingTransformer...");
        org.talend.mdm.webservice.WSExtractUsingTransformer _extractUsingTransformer_arg0 = null;
        // Returns a WSPipeline, like processFileUsingTransformer and processBytesUsingTransformer.
        org.talend.mdm.webservice.WSPipeline _extractUsingTransformer__return = port.extractUsingTransformer(_extractUsingTransformer_arg0);
        System.out.println("extractUsingTransformer.result=" + _extractUsingTransformer__return);


        }
        {
        System.out.println("Invoking checkServiceConfiguration...");
        org.talend.mdm.webservice.WSCheckServiceConfigRequest _checkServiceConfiguration_arg0 = null;
        // The request and response both have their own dedicated types, named Request and
        // Response, unlike the WSString returned by the other service-configuration calls.
        org.talend.mdm.webservice.WSCheckServiceConfigResponse _checkServiceConfiguration__return = port.checkServiceConfiguration(_checkServiceConfiguration_arg0);
        System.out.println("checkServiceConfiguration.result=" + _checkServiceConfiguration__return);


        }
        {
        System.out.println("Invoking checkSchema...");
        org.talend.mdm.webservice.WSCheckSchema _checkSchema_arg0 = null;
        // Returns a WSString built from a WSCheckSchema request.
        org.talend.mdm.webservice.WSString _checkSchema__return = port.checkSchema(_checkSchema_arg0);
        System.out.println("checkSchema.result=" + _checkSchema__return);


        }
        {
        System.out.println("Invoking logout...");
        org.talend.mdm.webservice.WSLogout _logout_arg0 = null;
        // This call sits in the middle of the sequence. Every block after it still uses the same
        // port object, which this code never recreates.
        org.talend.mdm.webservice.WSString _logout__return = port.logout(_logout_arg0);
        System.out.println("logout.result=" + _logout__return);


        }
        {
        System.out.println("Invoking getItemsSort...");
        org.talend.mdm.webservice.WSGetItemsSort _getItemsSort_arg0 = null;
        // Returns a WSStringArray, like getItems.
        org.talend.mdm.webservice.WSStringArray _getItemsSort__return = port.getItemsSort(_getItemsSort_arg0);
        System.out.println("getItemsSort.result=" + _getItemsSort__return);


        }
        {
        System.out.println("Invoking putTransformer...");
        org.talend.mdm.webservice.WSPutTransformer _putTransformer_arg0 = null;
        // Returns a WSTransformerPK, the element type of the WSTransformerPKArray that
        // getTransformerPKs returns.
        org.talend.mdm.webservice.WSTransformerPK _putTransformer__return = port.putTransformer(_putTransformer_arg0);
        System.out.println("putTransformer.result=" + _putTransformer__return);


        }
        {
        System.out.println("Invoking getDataModel...");
        org.talend.mdm.webservice.WSGetDataModel _getDataModel_arg0 = null;
        // Returns the full WSDataModel, while putDataModel returns only its WSDataModelPK key.
        org.talend.mdm.webservice.WSDataModel _getDataModel__return = port.getDataModel(_getDataModel_arg0);
        System.out.println("getDataModel.result=" + _getDataModel__return);


        }
        {
        System.out.println("Invoking getItemPKsByFullCriteria...");
        org.talend.mdm.webservice.WSGetItemPKsByFullCriteria _getItemPKsByFullCriteria_arg0 = null;
        // This call and getItemPKsByCriteria take different request types but return the same
        // WSItemPKsByCriteriaResponse type.
        org.talend.mdm.webservice.WSItemPKsByCriteriaResponse _getItemPKsByFullCriteria__return = port.getItemPKsByFullCriteria(_getItemPKsByFullCriteria_arg0);
        System.out.println("getItemPKsByFullCriteria.result=" + _getItemPKsByFullCriteria__return);


        }
        {
        System.out.println("Invoking getTransformerPKs...");
        org.talend.mdm.webservice.WSGetTransformerPKs _getTransformerPKs_arg0 = null;
        org.talend.mdm.webservice.WSTransformerPKArray _getTransformerPKs__return = port.getTransformerPKs(_getTransformerPKs_arg0);
        System.out.println("getTransformerPKs.result=" + _getTransformerPKs__return);


        }
        {
        System.out.println("Invoking existsDBDataCluster...");
        org.talend.mdm.webservice.WSExistsDBDataCluster _existsDBDataCluster_arg0 = null;
        // Takes a WSExistsDBDataCluster, a different request from the WSExistsDataCluster used by
        // existsDataCluster. Both return WSBoolean.
        org.talend.mdm.webservice.WSBoolean _existsDBDataCluster__return = port.existsDBDataCluster(_existsDBDataCluster_arg0);
        System.out.println("existsDBDataCluster.result=" + _existsDBDataCluster__return);


        }
        {
        System.out.println("Invoking putItem...");
        org.talend.mdm.webservice.WSPutItem _putItem_arg0 = null;
        // Returns a WSItemPK, like putItemWithReport, putItemWithCustomReport,
        // putItemByOperatorType and partialPutItem.
        org.talend.mdm.webservice.WSItemPK _putItem__return = port.putItem(_putItem_arg0);
        System.out.println("putItem.result=" + _putItem__return);


        }
        {
        System.out.println("Invoking getDataCluster...");
        org.talend.mdm.webservice.WSGetDataCluster _getDataCluster_arg0 = null;
        // Returns the full WSDataCluster, while putDataCluster and deleteDataCluster return the
        // WSDataClusterPK key.
        org.talend.mdm.webservice.WSDataCluster _getDataCluster__return = port.getDataCluster(_getDataCluster_arg0);
        System.out.println("getDataCluster.result=" + _getDataCluster__return);


        }
        {
        System.out.println("Invoking putItemWithReport...");
        org.talend.mdm.webservice.WSPutItemWithReport _putItemWithReport_arg0 = null;
        // The report variant still returns only a WSItemPK, the same as putItem.
        org.talend.mdm.webservice.WSItemPK _putItemWithReport__return = port.putItemWithReport(_putItemWithReport_arg0);
        System.out.println("putItemWithReport.result=" + _putItemWithReport__return);


        }
        {
        System.out.println("Invoking getCustomForm...");
        org.talend.mdm.webservice.WSGetCustomForm _getCustomForm_arg0 = null;
        // Returns the full WSCustomForm, while putCustomForm and deleteCustomForm return the
        // WSCustomFormPK key.
        org.talend.mdm.webservice.WSCustomForm _getCustomForm__return = port.getCustomForm(_getCustomForm_arg0);
        System.out.println("getCustomForm.result=" + _getCustomForm__return);


        }
        {
        System.out.println("Invoking deleteItems...");
        org.talend.mdm.webservice.WSDeleteItems _deleteItems_arg0 = null;
        // Returns a WSInt, whereas deleteItem returns a WSItemPK and deleteItemWithReport returns
        // a WSString.
        org.talend.mdm.webservice.WSInt _deleteItems__return = port.deleteItems(_deleteItems_arg0);
        System.out.println("deleteItems.result=" + _deleteItems__return);


        }
        {
        System.out.println("Invoking putBusinessConcept...");
        org.talend.mdm.webservice.WSPutBusinessConcept _putBusinessConcept_arg0 = null;
        // Returns a WSString rather than a key.
        org.talend.mdm.webservice.WSString _putBusinessConcept__return = port.putBusinessConcept(_putBusinessConcept_arg0);
        System.out.println("putBusinessConcept.result=" + _putBusinessConcept__return);


        }
        {
        System.out.println("Invoking processBytesUsingTransformer...");
        org.talend.mdm.webservice.WSProcessBytesUsingTransformer _processBytesUsingTransformer_arg0 = null;
        // Returns a WSPipeline. The AsBackgroundJob variant returns a WSBackgroundJobPK instead.
        org.talend.mdm.webservice.WSPipeline _processBytesUsingTransformer__return = port.processBytesUsingTransformer(_processBytesUsingTransformer_arg0);
        System.out.println("processBytesUsingTransformer.result=" + _processBytesUsingTransformer__return);


        }
        {
        System.out.println("Invoking executeStoredProcedure...");
        org.talend.mdm.webservice.WSExecuteStoredProcedure _executeStoredProcedure_arg0 = null;
        // Takes a WSExecuteStoredProcedure and returns a WSStringArray, not the WSStoredProcedure
        // type that getStoredProcedure returns.
        org.talend.mdm.webservice.WSStringArray _executeStoredProcedure__return = port.executeStoredProcedure(_executeStoredProcedure_arg0);
        System.out.println("executeStoredProcedure.result=" + _executeStoredProcedure__return);


        }
        {
        System.out.println("Invoking deleteMatchRule...");
        org.talend.mdm.webservice.WSDeleteMatchRule _deleteMatchRule_arg0 = null;
        // Returns a WSMatchRulePK, the same type putMatchRule returns.
        org.talend.mdm.webservice.WSMatchRulePK _deleteMatchRule__return = port.deleteMatchRule(_deleteMatchRule_arg0);
        System.out.println("deleteMatchRule.result=" + _deleteMatchRule__return);


        }
        {
        System.out.println("Invoking putRole...");
        org.talend.mdm.webservice.WSPutRole _putRole_arg0 = null;
        // Returns a WSRolePK, the same type deleteRole returns.
        org.talend.mdm.webservice.WSRolePK _putRole__return = port.putRole(_putRole_arg0);
        System.out.println("putRole.result=" + _putRole__return);


        }
        {
        System.out.println("Invoking deleteDataCluster...");
        org.talend.mdm.webservice.WSDeleteDataCluster _deleteDataCluster_arg0 = null;
        // The returned WSDataClusterPK is the exact type that supportStaging takes as its request.
        org.talend.mdm.webservice.WSDataClusterPK _deleteDataCluster__return = port.deleteDataCluster(_deleteDataCluster_arg0);
        System.out.println("deleteDataCluster.result=" + _deleteDataCluster__return);


        }
        {
        System.out.println("Invoking putItemWithCustomReport...");
        org.talend.mdm.webservice.WSPutItemWithCustomReport _putItemWithCustomReport_arg0 = null;
        // Returns a WSItemPK, like the other item put calls.
        org.talend.mdm.webservice.WSItemPK _putItemWithCustomReport__return = port.putItemWithCustomReport(_putItemWithCustomReport_arg0);
        System.out.println("putItemWithCustomReport.result=" + _putItemWithCustomReport__return);


        }
        {
        System.out.println("Invoking getItemPKsByCriteria...");
        org.talend.mdm.webservice.WSGetItemPKsByCriteria _getItemPKsByCriteria_arg0 = null;
        // Returns the same WSItemPKsByCriteriaResponse type as getItemPKsByFullCriteria.
        org.talend.mdm.webservice.WSItemPKsByCriteriaResponse _getItemPKsByCriteria__return = port.getItemPKsByCriteria(_getItemPKsByCriteria_arg0);
        System.out.println("getItemPKsByCriteria.result=" + _getItemPKsByCriteria__return);


        }
        {
        System.out.println("Invoking getTransformerPluginV2Details...");
        org.talend.mdm.webservice.WSGetTransformerPluginV2Details _getTransformerPluginV2Details_arg0 = null;
        // Returns a WSTransformerPluginV2Details object built from a
        // WSGetTransformerPluginV2Details request.
        org.talend.mdm.webservice.WSTransformerPluginV2Details _getTransformerPluginV2Details__return = port.getTransformerPluginV2Details(_getTransformerPluginV2Details_arg0);
        System.out.println("getTransformerPluginV2Details.result=" + _getTransformerPluginV2Details__return);


        }
        {
        System.out.println("Invoking executeRoutingOrderV2Asynchronously...");
        org.talend.mdm.webservice.WSExecuteRoutingOrderV2Asynchronously _executeRoutingOrderV2Asynchronously_arg0 = null;
        // Returns a WSRoutingOrderV2PK, the same type deleteRoutingOrderV2 returns, whereas the
        // synchronous variant returns a WSString.
        org.talend.mdm.webservice.WSRoutingOrderV2PK _executeRoutingOrderV2Asynchronously__return = port.executeRoutingOrderV2Asynchronously(_executeRoutingOrderV2Asynchronously_arg0);
        System.out.println("executeRoutingOrderV2Asynchronously.result=" + _executeRoutingOrderV2Asynchronously__return);


        }
        {
        System.out.println("Invoking getItemsByCustomFKFilters...");
        org.talend.mdm.webservice.WSGetItemsByCustomFKFilters _getItemsByCustomFKFilters_arg0 = null;
        // Returns a WSStringArray, while countItemsByCustomFKFilters returns a single WSString.
        org.talend.mdm.webservice.WSStringArray _getItemsByCustomFKFilters__return = port.getItemsByCustomFKFilters(_getItemsByCustomFKFilters_arg0);
        System.out.println("getItemsByCustomFKFilters.result=" + _getItemsByCustomFKFilters__return);


        }
        {
        System.out.println("Invoking getConceptsInDataCluster...");
        org.talend.mdm.webservice.WSGetConceptsInDataCluster _getConceptsInDataCluster_arg0 = null;
        // Returns a WSStringArray from a WSGetConceptsInDataCluster request.
        org.talend.mdm.webservice.WSStringArray _getConceptsInDataCluster__return = port.getConceptsInDataCluster(_getConceptsInDataCluster_arg0);
        System.out.println("getConceptsInDataCluster.result=" + _getConceptsInDataCluster__return);


        }
        {
        System.out.println("Invoking deleteDataModel...");
        org.talend.mdm.webservice.WSDeleteDataModel _deleteDataModel_arg0 = null;
        // Returns the same WSDataModelPK type as putDataModel.
        org.talend.mdm.webservice.WSDataModelPK _deleteDataModel__return = port.deleteDataModel(_deleteDataModel_arg0);
        System.out.println("deleteDataModel.result=" + _deleteDataModel__return);


        }
        {
        System.out.println("Invoking deleteView...");
        org.talend.mdm.webservice.WSDeleteView _deleteView_arg0 = null;
        // Returns the same WSViewPK type as putView.
        org.talend.mdm.webservice.WSViewPK _deleteView__return = port.deleteView(_deleteView_arg0);
        System.out.println("deleteView.result=" + _deleteView__return);


        }
        {
        System.out.println("Invoking executeTransformerV2...");
        org.talend.mdm.webservice.WSExecuteTransformerV2 _executeTransformerV2_arg0 = null;
        // Returns a WSTransformerContext, the same type as extractThroughTransformerV2.
        org.talend.mdm.webservice.WSTransformerContext _executeTransformerV2__return = port.executeTransformerV2(_executeTransformerV2_arg0);
        System.out.println("executeTransformerV2.result=" + _executeTransformerV2__return);


        }
        {
        System.out.println("Invoking isItemModifiedByOther...");
        org.talend.mdm.webservice.WSIsItemModifiedByOther _isItemModifiedByOther_arg0 = null;
        // Returns WSBoolean from a WSIsItemModifiedByOther request.
        org.talend.mdm.webservice.WSBoolean _isItemModifiedByOther__return = port.isItemModifiedByOther(_isItemModifiedByOther_arg0);
        System.out.println("isItemModifiedByOther.result=" + _isItemModifiedByOther__return);


        }
        {
        System.out.println("Invoking getBusinessConcepts...");
        org.talend.mdm.webservice.WSGetBusinessConcepts _getBusinessConcepts_arg0 = null;
        // Returns a WSStringArray, while getBusinessConceptKey returns a WSConceptKey.
        org.talend.mdm.webservice.WSStringArray _getBusinessConcepts__return = port.getBusinessConcepts(_getBusinessConcepts_arg0);
        System.out.println("getBusinessConcepts.result=" + _getBusinessConcepts__return);


        }
        {
        System.out.println("Invoking putItemByOperatorType...");
        org.talend.mdm.webservice.WSPutItemByOperatorType _putItemByOperatorType_arg0 = null;
        // Returns a WSItemPK, like putItem.
        org.talend.mdm.webservice.WSItemPK _putItemByOperatorType__return = port.putItemByOperatorType(_putItemByOperatorType_arg0);
        System.out.println("putItemByOperatorType.result=" + _putItemByOperatorType__return);


        }
        {
        System.out.println("Invoking existsDataModel...");
        org.talend.mdm.webservice.WSExistsDataModel _existsDataModel_arg0 = null;
        // Returns WSBoolean, like the other exists... calls.
        org.talend.mdm.webservice.WSBoolean _existsDataModel__return = port.existsDataModel(_existsDataModel_arg0);
        System.out.println("existsDataModel.result=" + _existsDataModel__return);


        }
        {
        System.out.println("Invoking checkFKIntegrity...");
        // The request type is WSDeleteItem, the same one deleteItem takes, so this block reuses
        // the delete request shape instead of having its own type.
        org.talend.mdm.webservice.WSDeleteItem _checkFKIntegrity_arg0 = null;
        // FkIntegrityCheckResult is not WS-prefixed, unlike the request and result types of the
        // other blocks.
        org.talend.mdm.webservice.FkIntegrityCheckResult _checkFKIntegrity__return = port.checkFKIntegrity(_checkFKIntegrity_arg0);
        System.out.println("checkFKIntegrity.result=" + _checkFKIntegrity__return);


        }
        {
        System.out.println("Invoking getRoutingOrderV2ByCriteriaWithPaging...");
        org.talend.mdm.webservice.WSGetRoutingOrderV2ByCriteriaWithPaging _getRoutingOrderV2ByCriteriaWithPaging_arg0 = null;
        // Returns a WSRoutingOrderV2Array, the same type as getRoutingOrderV2SByCriteria, while
        // getRoutingOrderV2PKsByCriteria returns keys only.
        org.talend.mdm.webservice.WSRoutingOrderV2Array _getRoutingOrderV2ByCriteriaWithPaging__return = port.getRoutingOrderV2ByCriteriaWithPaging(_getRoutingOrderV2ByCriteriaWithPaging_arg0);
        System.out.println("getRoutingOrderV2ByCriteriaWithPaging.result=" + _getRoutingOrderV2ByCriteriaWithPaging__return);


        }
        {
        System.out.println("Invoking getTransformerPluginV2SList...");
        org.talend.mdm.webservice.WSGetTransformerPluginV2SList _getTransformerPluginV2SList_arg0 = null;
        // Returns a WSTransformerPluginV2SList object built from a WSGetTransformerPluginV2SList
        // request.
        org.talend.mdm.webservice.WSTransformerPluginV2SList _getTransformerPluginV2SList__return = port.getTransformerPluginV2SList(_getTransformerPluginV2SList_arg0);
        System.out.println("getTransformerPluginV2SList.result=" + _getTransformerPluginV2SList__return);


        }
        {
        System.out.println("Invoking deleteCustomForm...");
        org.talend.mdm.webservice.WSDeleteCustomForm _deleteCustomForm_arg0 = null;
        // Returns the same WSCustomFormPK type as putCustomForm.
        org.talend.mdm.webservice.WSCustomFormPK _deleteCustomForm__return = port.deleteCustomForm(_deleteCustomForm_arg0);
        System.out.println("deleteCustomForm.result=" + _deleteCustomForm__return);


        }
        {
        System.out.println("Invoking deleteRole...");
        org.talend.mdm.webservice.WSDeleteRole _deleteRole_arg0 = null;
        // Returns the same WSRolePK type as putRole.
        org.talend.mdm.webservice.WSRolePK _deleteRole__return = port.deleteRole(_deleteRole_arg0);
        System.out.println("deleteRole.result=" + _deleteRole__return);


        }
        {
        System.out.println("Invoking putCustomForm...");
        org.talend.mdm.webservice.WSPutCustomForm _putCustomForm_arg0 = null;
        // Returns a WSCustomFormPK, the element type of getCustomFormPKs' result array.
        org.talend.mdm.webservice.WSCustomFormPK _putCustomForm__return = port.putCustomForm(_putCustomForm_arg0);
        System.out.println("putCustomForm.result=" + _putCustomForm__return);


        }
        {
        System.out.println("Invoking isPagingAccurate...");
        // The request is a plain WSInt wrapper rather than an operation-specific type. WSInt is
        // also what deleteItems and initMDM return.
        org.talend.mdm.webservice.WSInt _isPagingAccurate_arg0 = null;
        org.talend.mdm.webservice.WSBoolean _isPagingAccurate__return = port.isPagingAccurate(_isPagingAccurate_arg0);
        System.out.println("isPagingAccurate.result=" + _isPagingAccurate__return);


        }
        {
        System.out.println("Invoking putMenu...");
        org.talend.mdm.webservice.WSPutMenu _putMenu_arg0 = null;
        // Returns the same WSMenuPK type as deleteMenu.
        org.talend.mdm.webservice.WSMenuPK _putMenu__return = port.putMenu(_putMenu_arg0);
        System.out.println("putMenu.result=" + _putMenu__return);


        }
        {
        System.out.println("Invoking extractUsingTransformerThruView...");
        org.talend.mdm.webservice.WSExtractUsingTransformerThruView _extractUsingTransformerThruView_arg0 = null;
        // Returns a WSPipeline, like extractUsingTransformer.
        org.talend.mdm.webservice.WSPipeline _extractUsingTransformerThruView__return = port.extractUsingTransformerThruView(_extractUsingTransformerThruView_arg0);
        System.out.println("extractUsingTransformerThruView.result=" + _extractUsingTransformerThruView__return);


        }
        {
        System.out.println("Invoking getMDMJob...");
        // The request type is WSMDMNULL, so even this call is given a request object, null here
        // like the others. The result is a WSMDMJobArray.
        org.talend.mdm.webservice.WSMDMNULL _getMDMJob_arg0 = null;
        org.talend.mdm.webservice.WSMDMJobArray _getMDMJob__return = port.getMDMJob(_getMDMJob_arg0);
        System.out.println("getMDMJob.result=" + _getMDMJob__return);


        }
        {
        System.out.println("Invoking putServiceConfiguration...");
        org.talend.mdm.webservice.WSServicePutConfiguration _putServiceConfiguration_arg0 = null;
        // Returns a WSString, the same type getServiceConfiguration returns.
        org.talend.mdm.webservice.WSString _putServiceConfiguration__return = port.putServiceConfiguration(_putServiceConfiguration_arg0);
        System.out.println("putServiceConfiguration.result=" + _putServiceConfiguration__return);


        }
        {
        System.out.println("Invoking putDataCluster...");
        org.talend.mdm.webservice.WSPutDataCluster _putDataCluster_arg0 = null;
        // Returns a WSDataClusterPK key, while putDBDataCluster returns a WSBoolean.
        org.talend.mdm.webservice.WSDataClusterPK _putDataCluster__return = port.putDataCluster(_putDataCluster_arg0);
        System.out.println("putDataCluster.result=" + _putDataCluster__return);


        }
        {
        System.out.println("Invoking getServicesList...");
        org.talend.mdm.webservice.WSGetServicesList _getServicesList_arg0 = null;
        // Returns a WSServicesList object.
        org.talend.mdm.webservice.WSServicesList _getServicesList__return = port.getServicesList(_getServicesList_arg0);
        System.out.println("getServicesList.result=" + _getServicesList__return);


        }
        {
        System.out.println("Invoking getBusinessConceptKey...");
        org.talend.mdm.webservice.WSGetBusinessConceptKey _getBusinessConceptKey_arg0 = null;
        // Returns a WSConceptKey, a different type from the WSString that getBusinessConceptValue
        // returns.
        org.talend.mdm.webservice.WSConceptKey _getBusinessConceptKey__return = port.getBusinessConceptKey(_getBusinessConceptKey_arg0);
        System.out.println("getBusinessConceptKey.result=" + _getBusinessConceptKey__return);


        }
        {
        System.out.println("Invoking findBackgroundJobPKs...");
        org.talend.mdm.webservice.WSFindBackgroundJobPKs _findBackgroundJobPKs_arg0 = null;
        // Returns a WSBackgroundJobPKArray, the array form of the key that the job-starting calls
        // return.
        org.talend.mdm.webservice.WSBackgroundJobPKArray _findBackgroundJobPKs__return = port.findBackgroundJobPKs(_findBackgroundJobPKs_arg0);
        System.out.println("findBackgroundJobPKs.result=" + _findBackgroundJobPKs__return);


        }
        {
        System.out.println("Invoking globalSearch...");
        // This operation takes plain strings and ints instead of one wrapper object, so the block
        // supplies two empty strings and two zeros. The int parameters are primitives and cannot
        // be null.
        java.lang.String _globalSearch_arg0 = "";
        java.lang.String _globalSearch_arg1 = "";
        int _globalSearch_arg2 = 0;
        int _globalSearch_arg3 = 0;
        // The result is a java.util.List of strings rather than a WS... wrapper.
        java.util.List<java.lang.String> _globalSearch__return = port.globalSearch(_globalSearch_arg0, _globalSearch_arg1, _globalSearch_arg2, _globalSearch_arg3);
        // A standard List prints its elements in brackets, so an empty list shows as
        // globalSearch.result=[] and a null one as null.
        System.out.println("globalSearch.result=" + _globalSearch__return);


        }
        {
        System.out.println("Invoking deleteRoutingRule...");
        org.talend.mdm.webservice.WSDeleteRoutingRule _deleteRoutingRule_arg0 = null;
        // Returns the same WSRoutingRulePK type as putRoutingRule.
        org.talend.mdm.webservice.WSRoutingRulePK _deleteRoutingRule__return = port.deleteRoutingRule(_deleteRoutingRule_arg0);
        System.out.println("deleteRoutingRule.result=" + _deleteRoutingRule__return);


        }
        {
        System.out.println("Invoking putBusinessConceptSchema...");
        org.talend.mdm.webservice.WSPutBusinessConceptSchema _putBusinessConceptSchema_arg0 = null;
        // Returns a WSString, like putBusinessConcept.
        org.talend.mdm.webservice.WSString _putBusinessConceptSchema__return = port.putBusinessConceptSchema(_putBusinessConceptSchema_arg0);
        System.out.println("putBusinessConceptSchema.result=" + _putBusinessConceptSchema__return);


        }
        {
        System.out.println("Invoking deleteRoutingOrderV2...");
        org.talend.mdm.webservice.WSDeleteRoutingOrderV2 _deleteRoutingOrderV2_arg0 = null;
        // Returns the same WSRoutingOrderV2PK type as executeRoutingOrderV2Asynchronously.
        org.talend.mdm.webservice.WSRoutingOrderV2PK _deleteRoutingOrderV2__return = port.deleteRoutingOrderV2(_deleteRoutingOrderV2_arg0);
        System.out.println("deleteRoutingOrderV2.result=" + _deleteRoutingOrderV2__return);


        }
        {
        System.out.println("Invoking getDataClusterPKs...");
        org.talend.mdm.webservice.WSRegexDataClusterPKs _getDataClusterPKs_arg0 = null;
        // Takes a WSRegexDataClusterPKs request and returns a WSDataClusterPKArray, the array form
        // of the putDataCluster key.
        org.talend.mdm.webservice.WSDataClusterPKArray _getDataClusterPKs__return = port.getDataClusterPKs(_getDataClusterPKs_arg0);
        System.out.println("getDataClusterPKs.result=" + _getDataClusterPKs__return);


        }
        {
        System.out.println("Invoking getTransformerV2PKs...");
        org.talend.mdm.webservice.WSGetTransformerV2PKs _getTransformerV2PKs_arg0 = null;
        // Returns a WSTransformerV2PKArray, the array form of the key that putTransformerV2
        // returns.
        org.talend.mdm.webservice.WSTransformerV2PKArray _getTransformerV2PKs__return = port.getTransformerV2PKs(_getTransformerV2PKs_arg0);
        System.out.println("getTransformerV2PKs.result=" + _getTransformerV2PKs__return);


        }
        {
        System.out.println("Invoking getCustomFormPKs...");
        org.talend.mdm.webservice.WSGetCustomFormPKs _getCustomFormPKs_arg0 = null;
        // Returns a WSCustomFormPKArray, the array form of the putCustomForm key.
        org.talend.mdm.webservice.WSCustomFormPKArray _getCustomFormPKs__return = port.getCustomFormPKs(_getCustomFormPKs_arg0);
        System.out.println("getCustomFormPKs.result=" + _getCustomFormPKs__return);


        }
        {
        System.out.println("Invoking getFullPathValues...");
        org.talend.mdm.webservice.WSGetFullPathValues _getFullPathValues_arg0 = null;
        // Returns a WSStringArray from a WSGetFullPathValues request.
        org.talend.mdm.webservice.WSStringArray _getFullPathValues__return = port.getFullPathValues(_getFullPathValues_arg0);
        System.out.println("getFullPathValues.result=" + _getFullPathValues__return);


        }
        {
        System.out.println("Invoking getAutoIncrement...");
        org.talend.mdm.webservice.WSAutoIncrement _getAutoIncrement_arg0 = null;
        // The request and the result are both WSAutoIncrement, so a returned value has the same
        // shape as the input this call accepts.
        org.talend.mdm.webservice.WSAutoIncrement _getAutoIncrement__return = port.getAutoIncrement(_getAutoIncrement_arg0);
        System.out.println("getAutoIncrement.result=" + _getAutoIncrement__return);


        }
        {
        System.out.println("Invoking viewSearch...");
        org.talend.mdm.webservice.WSViewSearch _viewSearch_arg0 = null;
        // Returns a WSStringArray, like quickSearch.
        org.talend.mdm.webservice.WSStringArray _viewSearch__return = port.viewSearch(_viewSearch_arg0);
        System.out.println("viewSearch.result=" + _viewSearch__return);


        }
        {
        System.out.println("Invoking processBytesUsingTransformerAsBackgroundJob...");
        org.talend.mdm.webservice.WSProcessBytesUsingTransformerAsBackgroundJob _processBytesUsingTransformerAsBackgroundJob_arg0 = null;
        // Returns a WSBackgroundJobPK rather than the WSPipeline that processBytesUsingTransformer
        // returns.
        org.talend.mdm.webservice.WSBackgroundJobPK _processBytesUsingTransformerAsBackgroundJob__return = port.processBytesUsingTransformerAsBackgroundJob(_processBytesUsingTransformerAsBackgroundJob_arg0);
        System.out.println("processBytesUsingTransformerAsBackgroundJob.result=" + _processBytesUsingTransformerAsBackgroundJob__return);


        }
        {
        System.out.println("Invoking deleteMenu...");
        org.talend.mdm.webservice.WSDeleteMenu _deleteMenu_arg0 = null;
        // Returns the same WSMenuPK type as putMenu.
        org.talend.mdm.webservice.WSMenuPK _deleteMenu__return = port.deleteMenu(_deleteMenu_arg0);
        System.out.println("deleteMenu.result=" + _deleteMenu__return);


        }
        {
        System.out.println("Invoking deleteItemWithReport...");
        org.talend.mdm.webservice.WSDeleteItemWithReport _deleteItemWithReport_arg0 = null;
        // Returns a WSString, while deleteItem returns a WSItemPK.
        org.talend.mdm.webservice.WSString _deleteItemWithReport__return = port.deleteItemWithReport(_deleteItemWithReport_arg0);
        System.out.println("deleteItemWithReport.result=" + _deleteItemWithReport__return);


        }
        {
        System.out.println("Invoking existsTransformerPluginV2...");
        org.talend.mdm.webservice.WSExistsTransformerPluginV2 _existsTransformerPluginV2_arg0 = null;
        // Returns WSBoolean, like existsTransformerV2.
        org.talend.mdm.webservice.WSBoolean _existsTransformerPluginV2__return = port.existsTransformerPluginV2(_existsTransformerPluginV2_arg0);
        System.out.println("existsTransformerPluginV2.result=" + _existsTransformerPluginV2__return);


        }
        {
        System.out.println("Invoking putMatchRule...");
        org.talend.mdm.webservice.WSPutMatchRule _putMatchRule_arg0 = null;
        // Returns the same WSMatchRulePK type as deleteMatchRule.
        org.talend.mdm.webservice.WSMatchRulePK _putMatchRule__return = port.putMatchRule(_putMatchRule_arg0);
        System.out.println("putMatchRule.result=" + _putMatchRule__return);


        }
        {
        System.out.println("Invoking getView...");
        org.talend.mdm.webservice.WSGetView _getView_arg0 = null;
        // Returns the full WSView, while putView and deleteView return the WSViewPK key.
        org.talend.mdm.webservice.WSView _getView__return = port.getView(_getView_arg0);
        System.out.println("getView.result=" + _getView__return);


        }
        {
        System.out.println("Invoking existsMenu...");
        org.talend.mdm.webservice.WSExistsMenu _existsMenu_arg0 = null;
        // Returns WSBoolean, like the other exists... calls.
        org.talend.mdm.webservice.WSBoolean _existsMenu__return = port.existsMenu(_existsMenu_arg0);
        System.out.println("existsMenu.result=" + _existsMenu__return);


        }
        {
        System.out.println("Invoking getComponentVersion...");
        org.talend.mdm.webservice.WSGetComponentVersion _getComponentVersion_arg0 = null;
        // Returns a WSVersion object built from a WSGetComponentVersion request.
        org.talend.mdm.webservice.WSVersion _getComponentVersion__return = port.getComponentVersion(_getComponentVersion_arg0);
        System.out.println("getComponentVersion.result=" + _getComponentVersion__return);


        }
        {
        System.out.println("Invoking getBusinessConceptValue...");
        org.talend.mdm.webservice.WSGetBusinessConceptValue _getBusinessConceptValue_arg0 = null;
        // Returns a WSString, whereas getBusinessConceptKey returns a WSConceptKey.
        org.talend.mdm.webservice.WSString _getBusinessConceptValue__return = port.getBusinessConceptValue(_getBusinessConceptValue_arg0);
        System.out.println("getBusinessConceptValue.result=" + _getBusinessConceptValue__return);


        }
        {
        System.out.println("Invoking partialPutItem...");
        org.talend.mdm.webservice.WSPartialPutItem _partialPutItem_arg0 = null;
        // Returns a WSItemPK, the same key type as a full putItem.
        org.talend.mdm.webservice.WSItemPK _partialPutItem__return = port.partialPutItem(_partialPutItem_arg0);
        System.out.println("partialPutItem.result=" + _partialPutItem__return);


        }
        {
        System.out.println("Invoking putRoutingRule...");
        org.talend.mdm.webservice.WSPutRoutingRule _putRoutingRule_arg0 = null;
        // Returns the same WSRoutingRulePK type as deleteRoutingRule.
        org.talend.mdm.webservice.WSRoutingRulePK _putRoutingRule__return = port.putRoutingRule(_putRoutingRule_arg0);
        System.out.println("putRoutingRule.result=" + _putRoutingRule__return);


        }
        {
        System.out.println("Invoking getRoutingOrderV2SByCriteria...");
        org.talend.mdm.webservice.WSGetRoutingOrderV2SByCriteria _getRoutingOrderV2SByCriteria_arg0 = null;
        // Returns the same WSRoutingOrderV2Array type as the WithPaging variant.
        org.talend.mdm.webservice.WSRoutingOrderV2Array _getRoutingOrderV2SByCriteria__return = port.getRoutingOrderV2SByCriteria(_getRoutingOrderV2SByCriteria_arg0);
        System.out.println("getRoutingOrderV2SByCriteria.result=" + _getRoutingOrderV2SByCriteria__return);


        }
        {
        System.out.println("Invoking getMDMConfiguration...");
        // This operation takes no argument at all, so there is no request variable in this block.
        // The result is a WSMDMConfig.
        org.talend.mdm.webservice.WSMDMConfig _getMDMConfiguration__return = port.getMDMConfiguration();
        System.out.println("getMDMConfiguration.result=" + _getMDMConfiguration__return);


        }
        {
        System.out.println("Invoking dropItem...");
        org.talend.mdm.webservice.WSDropItem _dropItem_arg0 = null;
        // Returns a WSDroppedItemPK, the key type that removeDroppedItem also returns.
        org.talend.mdm.webservice.WSDroppedItemPK _dropItem__return = port.dropItem(_dropItem_arg0);
        System.out.println("dropItem.result=" + _dropItem__return);


        }
        {
        System.out.println("Invoking getMenuPKs...");
        org.talend.mdm.webservice.WSGetMenuPKs _getMenuPKs_arg0 = null;
        // Returns a WSMenuPKArray, the array form of the putMenu key.
        org.talend.mdm.webservice.WSMenuPKArray _getMenuPKs__return = port.getMenuPKs(_getMenuPKs_arg0);
        System.out.println("getMenuPKs.result=" + _getMenuPKs__return);


        }
        {
        System.out.println("Invoking getItems...");
        org.talend.mdm.webservice.WSGetItems _getItems_arg0 = null;
        // Returns a WSStringArray, like getItemsSort.
        org.talend.mdm.webservice.WSStringArray _getItems__return = port.getItems(_getItems_arg0);
        System.out.println("getItems.result=" + _getItems__return);


        }
        {
        System.out.println("Invoking putDBDataCluster...");
        org.talend.mdm.webservice.WSPutDBDataCluster _putDBDataCluster_arg0 = null;
        // Returns a WSBoolean, unlike putDataCluster, which returns a WSDataClusterPK.
        org.talend.mdm.webservice.WSBoolean _putDBDataCluster__return = port.putDBDataCluster(_putDBDataCluster_arg0);
        System.out.println("putDBDataCluster.result=" + _putDBDataCluster__return);


        }
        {
        System.out.println("Invoking supportStaging...");
        // The request is a WSDataClusterPK, the key type putDataCluster and deleteDataCluster
        // return, rather than an operation-specific request.
        org.talend.mdm.webservice.WSDataClusterPK _supportStaging_arg0 = null;
        org.talend.mdm.webservice.WSBoolean _supportStaging__return = port.supportStaging(_supportStaging_arg0);
        System.out.println("supportStaging.result=" + _supportStaging__return);


        }
        {
        System.out.println("Invoking getObjectsForRoles...");
        org.talend.mdm.webservice.WSGetObjectsForRoles _getObjectsForRoles_arg0 = null;
        // Returns a WSStringArray from a WSGetObjectsForRoles request.
        org.talend.mdm.webservice.WSStringArray _getObjectsForRoles__return = port.getObjectsForRoles(_getObjectsForRoles_arg0);
        System.out.println("getObjectsForRoles.result=" + _getObjectsForRoles__return);


        }
        {
        System.out.println("Invoking getTransformerV2...");
        org.talend.mdm.webservice.WSGetTransformerV2 _getTransformerV2_arg0 = null;
        // Returns the full WSTransformerV2, while putTransformerV2 and deleteTransformerV2 return
        // only the key.
        org.talend.mdm.webservice.WSTransformerV2 _getTransformerV2__return = port.getTransformerV2(_getTransformerV2_arg0);
        System.out.println("getTransformerV2.result=" + _getTransformerV2__return);


        }
        {
        System.out.println("Invoking existsCustomForm...");
        org.talend.mdm.webservice.WSExistsCustomForm _existsCustomForm_arg0 = null;
        // Returns WSBoolean, like existsMenu.
        org.talend.mdm.webservice.WSBoolean _existsCustomForm__return = port.existsCustomForm(_existsCustomForm_arg0);
        System.out.println("existsCustomForm.result=" + _existsCustomForm__return);


        }
        {
        System.out.println("Invoking count...");
        org.talend.mdm.webservice.WSCount _count_arg0 = null;
        // The count comes back as a WSString rather than a numeric wrapper such as WSInt or
        // WSLong.
        org.talend.mdm.webservice.WSString _count__return = port.count(_count_arg0);
        System.out.println("count.result=" + _count__return);


        }
        {
        System.out.println("Invoking countItemsByCustomFKFilters...");
        org.talend.mdm.webservice.WSCountItemsByCustomFKFilters _countItemsByCustomFKFilters_arg0 = null;
        // Also returns a WSString, like count, while getItemsByCustomFKFilters returns a
        // WSStringArray.
        org.talend.mdm.webservice.WSString _countItemsByCustomFKFilters__return = port.countItemsByCustomFKFilters(_countItemsByCustomFKFilters_arg0);
        System.out.println("countItemsByCustomFKFilters.result=" + _countItemsByCustomFKFilters__return);


        }
        {
        System.out.println("Invoking initMDM...");
        org.talend.mdm.webservice.WSInitData _initMDM_arg0 = null;
        // Takes a WSInitData and returns a WSInt.
        org.talend.mdm.webservice.WSInt _initMDM__return = port.initMDM(_initMDM_arg0);
        System.out.println("initMDM.result=" + _initMDM__return);


        }
        {
        System.out.println("Invoking getServiceDocument...");
        org.talend.mdm.webservice.WSString _getServiceDocument_arg0 = null;
        // The request is a bare WSString, and the result type is named WSServiceGetDocument.
        org.talend.mdm.webservice.WSServiceGetDocument _getServiceDocument__return = port.getServiceDocument(_getServiceDocument_arg0);
        System.out.println("getServiceDocument.result=" + _getServiceDocument__return);


        }
        {
        System.out.println("Invoking workflowGetTaskList...");
        org.talend.mdm.webservice.WSWorkflowGetTaskList _workflowGetTaskList_arg0 = null;
        // Returns a WSProcessTaskInstanceArray from a WSWorkflowGetTaskList request.
        org.talend.mdm.webservice.WSProcessTaskInstanceArray _workflowGetTaskList__return = port.workflowGetTaskList(_workflowGetTaskList_arg0);
        System.out.println("workflowGetTaskList.result=" + _workflowGetTaskList__return);


        }
        {
        System.out.println("Invoking putView...");
        org.talend.mdm.webservice.WSPutView _putView_arg0 = null;
        // Returns the same WSViewPK type as deleteView.
        org.talend.mdm.webservice.WSViewPK _putView__return = port.putView(_putView_arg0);
        System.out.println("putView.result=" + _putView__return);


        }
        {
        System.out.println("Invoking existsDataCluster...");
        org.talend.mdm.webservice.WSExistsDataCluster _existsDataCluster_arg0 = null;
        // Takes a WSExistsDataCluster, a different request type from existsDBDataCluster's. Both
        // return WSBoolean.
        org.talend.mdm.webservice.WSBoolean _existsDataCluster__return = port.existsDataCluster(_existsDataCluster_arg0);
        System.out.println("existsDataCluster.result=" + _existsDataCluster__return);


        }
        {
        System.out.println("Invoking putBackgroundJob...");
        org.talend.mdm.webservice.WSPutBackgroundJob _putBackgroundJob_arg0 = null;
        // Returns a WSBackgroundJobPK, the same key type as the calls that start jobs.
        org.talend.mdm.webservice.WSBackgroundJobPK _putBackgroundJob__return = port.putBackgroundJob(_putBackgroundJob_arg0);
        System.out.println("putBackgroundJob.result=" + _putBackgroundJob__return);


        }
        {
        System.out.println("Invoking existsStoredProcedure...");
        org.talend.mdm.webservice.WSExistsStoredProcedure _existsStoredProcedure_arg0 = null;
        // Returns WSBoolean, like existsTransformer.
        org.talend.mdm.webservice.WSBoolean _existsStoredProcedure__return = port.existsStoredProcedure(_existsStoredProcedure_arg0);
        System.out.println("existsStoredProcedure.result=" + _existsStoredProcedure__return);


        }
        {
        System.out.println("Invoking quickSearch...");
        org.talend.mdm.webservice.WSQuickSearch _quickSearch_arg0 = null;
        // Returns a WSStringArray, like viewSearch.
        org.talend.mdm.webservice.WSStringArray _quickSearch__return = port.quickSearch(_quickSearch_arg0);
        System.out.println("quickSearch.result=" + _quickSearch__return);


        }
        {
        System.out.println("Invoking workflowDeploy...");
        org.talend.mdm.webservice.WSWorkflowDeploy _workflowDeploy_arg0 = null;
        // Returns a WSWorkflowProcessDefinitionUUID, while workflowUnDeploy returns a WSBoolean.
        org.talend.mdm.webservice.WSWorkflowProcessDefinitionUUID _workflowDeploy__return = port.workflowDeploy(_workflowDeploy_arg0);
        System.out.println("workflowDeploy.result=" + _workflowDeploy__return);


        }
        {
        System.out.println("Invoking getMDMCategory...");
        org.talend.mdm.webservice.WSCategoryData _getMDMCategory_arg0 = null;
        // The request and the result are both WSCategoryData, so a returned value can be passed
        // back to this call.
        org.talend.mdm.webservice.WSCategoryData _getMDMCategory__return = port.getMDMCategory(_getMDMCategory_arg0);
        System.out.println("getMDMCategory.result=" + _getMDMCategory__return);


        }
        {
        System.out.println("Invoking workflowGetProcessInstances...");
        org.talend.mdm.webservice.WSWorkflowGetProcessInstances _workflowGetProcessInstances_arg0 = null;
        // Returns a WSProcessInstanceArray from a WSWorkflowGetProcessInstances request.
        org.talend.mdm.webservice.WSProcessInstanceArray _workflowGetProcessInstances__return = port.workflowGetProcessInstances(_workflowGetProcessInstances_arg0);
        System.out.println("workflowGetProcessInstances.result=" + _workflowGetProcessInstances__return);


        }
        {
        System.out.println("Invoking getRolePKs...");
        org.talend.mdm.webservice.WSGetRolePKs _getRolePKs_arg0 = null;
        // Returns a WSRolePKArray, the array form of the putRole key.
        org.talend.mdm.webservice.WSRolePKArray _getRolePKs__return = port.getRolePKs(_getRolePKs_arg0);
        System.out.println("getRolePKs.result=" + _getRolePKs__return);


        }
        {
        System.out.println("Invoking existsItem...");
        org.talend.mdm.webservice.WSExistsItem _existsItem_arg0 = null;
        // Returns WSBoolean, like existsRole.
        org.talend.mdm.webservice.WSBoolean _existsItem__return = port.existsItem(_existsItem_arg0);
        System.out.println("existsItem.result=" + _existsItem__return);


        }
        {
        System.out.println("Invoking existsRole...");
        org.talend.mdm.webservice.WSExistsRole _existsRole_arg0 = null;
        // Last remote call of the sequence. Its result is printed before the exit below.
        org.talend.mdm.webservice.WSBoolean _existsRole__return = port.existsRole(_existsRole_arg0);
        System.out.println("existsRole.result=" + _existsRole__return);


        }

        // Reached only if every call above returned without throwing. Exiting with status 0 ends
        // the JVM even if threads started by the web-service runtime are still alive.
        System.exit(0);
    }

}
