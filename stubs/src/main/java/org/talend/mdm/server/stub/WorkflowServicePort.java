// Stand-in for the MDM server's web-service port as the workflow-side generated client reaches it.
package org.talend.mdm.server.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.talend.mdm.server.stub.MDMServer.Condition;
import org.talend.mdm.webservice.TMDMService;
import org.talend.mdm.webservice.WSDataClusterPK;
import org.talend.mdm.webservice.WSDataModel;
import org.talend.mdm.webservice.WSExecuteStoredProcedure;
import org.talend.mdm.webservice.WSGetDataModel;
import org.talend.mdm.webservice.WSItemPK;
import org.talend.mdm.webservice.WSPartialPutItem;
import org.talend.mdm.webservice.WSPing;
import org.talend.mdm.webservice.WSPutItem;
import org.talend.mdm.webservice.WSPutItemWithCustomReport;
import org.talend.mdm.webservice.WSPutItemWithReport;
import org.talend.mdm.webservice.WSString;
import org.talend.mdm.webservice.WSStringArray;
import org.talend.mdm.webservice.WSViewSearch;
import org.talend.mdm.webservice.WSWhereCondition;
import org.talend.mdm.webservice.WSWhereItem;

public class WorkflowServicePort extends AbstractServicePort implements TMDMService {

    @Override
    public WSString ping(WSPing arg0) {
        return call(server -> new WSString(arg0.getEcho()));
    }

    @Override
    public WSItemPK putItemWithReport(WSPutItemWithReport arg0) {
        return put(arg0, user(), null);
    }

    @Override
    public WSItemPK putItemWithCustomReport(WSPutItemWithCustomReport arg0) {
        String user = arg0.getUser() == null ? user() : arg0.getUser();
        return put(arg0.getWsPutItemWithReport(), user, arg0.getReport());
    }

    private WSItemPK put(WSPutItemWithReport request, String user, String report) {
        WSPutItem item = request.getWsPutItem();
        String container = item.getWsDataClusterPK().getPk();
        return call(server -> {
            String[] ids = server.putRecord(container, item.getWsDataModelPK().getPk(), item.getXmlString(), user,
                    request.getSource(), report);
            return new WSItemPK(item.getWsDataClusterPK(), MDMServer.parse(item.getXmlString()).getRootElement().getName(),
                    Arrays.asList(ids));
        });
    }

    @Override
    public WSItemPK partialPutItem(WSPartialPutItem arg0) {
        return call(server -> {
            int position = arg0.getStartingPosition() == null ? -1 : arg0.getStartingPosition();
            String[] ids = server.partialPut(arg0.getDatacluster(), arg0.getDatamodel(), arg0.getXml(), arg0.getPivot(),
                    arg0.getKeyXPath(), position, Boolean.TRUE.equals(arg0.getOverwrite()),
                    Boolean.TRUE.equals(arg0.getDelete()), Boolean.TRUE.equals(arg0.getReport()), user(), arg0.getSource());
            return new WSItemPK(new WSDataClusterPK(arg0.getDatacluster()),
                    MDMServer.parse(arg0.getXml()).getRootElement().getName(), Arrays.asList(ids));
        });
    }

    @Override
    public WSDataModel getDataModel(WSGetDataModel arg0) {
        String name = arg0.getWsDataModelPK().getPk();
        return call(server -> {
            String xsd = server.getDataModel(name);
            if (xsd == null) {
                throw new IllegalArgumentException("Data model '" + name + "' does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            return new WSDataModel(name, xsd);
        });
    }

    @Override
    public WSStringArray viewSearch(WSViewSearch arg0) {
        List<Condition> where = new ArrayList<Condition>();
        flatten(arg0.getWhereItem(), where);
        return call(server -> new WSStringArray(server.viewSearch(arg0.getWsDataClusterPK().getPk(),
                arg0.getWsViewPK().getPk(), where, arg0.getSkip(), arg0.getMaxItems(), arg0.getOrderBy(),
                arg0.getDirection())));
    }

    private static void flatten(WSWhereItem item, List<Condition> where) {
        if (item == null) {
            return;
        }
        WSWhereCondition c = item.getWhereCondition();
        if (c != null) {
            where.add(new Condition(c.getLeftPath(), c.getOperator().name(), c.getRightValueOrPath(),
                    c.getStringPredicate() == null ? null : c.getStringPredicate().name()));
        }
        // Only single conditions and AND groups are walked here, so any OR group under an item is
        // dropped and every condition found lands in one flat list, whereas the MDM server applies
        // OR groups in a view search.
        if (item.getWhereAnd() != null) {
            for (WSWhereItem child : item.getWhereAnd().getWhereItems()) {
                flatten(child, where);
            }
        }
    }

    @Override
    public WSStringArray executeStoredProcedure(WSExecuteStoredProcedure arg0) {
        String container = arg0.getWsDataClusterPK() == null ? null : arg0.getWsDataClusterPK().getPk();
        return call(server -> new WSStringArray(server.executeStoredProcedure(arg0.getWsStoredProcedurePK().getPk(),
                container, arg0.getParameters())));
    }
}
