// Stand-in for the MDM server's generated web-service port interface (workflow-side client): the operations the
// workflow client calls.
package org.talend.mdm.webservice;

public interface TMDMService {

    WSString ping(WSPing arg0);

    WSItemPK putItemWithReport(WSPutItemWithReport arg0);

    WSItemPK putItemWithCustomReport(WSPutItemWithCustomReport arg0);

    WSItemPK partialPutItem(WSPartialPutItem arg0);

    WSDataModel getDataModel(WSGetDataModel arg0);

    WSStringArray viewSearch(WSViewSearch arg0);

    WSStringArray executeStoredProcedure(WSExecuteStoredProcedure arg0);
}
