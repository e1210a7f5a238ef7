/*
 * Builds search requests for the MDM web-service port and wraps the server's answer in an
 * MDMSearchResultSet. Where items pile up on the instance through addWhereItem and are only read
 * by executeViewSearch, so they must be added before that call, and they stay for any later view
 * search on the same object. A procedure search ignores them. Both searches go through getPort, so
 * connect must have succeeded first or an IllegalStateException is thrown.
 */
package org.talend.mdm.workflow.client;

import java.util.ArrayList;
import java.util.List;

import org.talend.mdm.webservice.WSDataClusterPK;
import org.talend.mdm.webservice.WSExecuteStoredProcedure;
import org.talend.mdm.webservice.WSStoredProcedurePK;
import org.talend.mdm.webservice.WSStringPredicate;
import org.talend.mdm.webservice.WSViewPK;
import org.talend.mdm.webservice.WSViewSearch;
import org.talend.mdm.webservice.WSWhereAnd;
import org.talend.mdm.webservice.WSWhereCondition;
import org.talend.mdm.webservice.WSWhereItem;
import org.talend.mdm.webservice.WSWhereOperator;
import org.talend.mdm.workflow.client.util.MDMSearchResultSet;

/**
 * Searches MDM: a view with where items, paging and order, or a stored procedure with parameters.
 */
public class TalendMDMSearch extends TalendMDMAdapter {

    /**
     * Each name must equal a WSWhereOperator constant, because addWhereItem converts by name with
     * valueOf.
     */
    public enum WhereOperator {
        JOIN, CONTAINS, CONTAINS_SENTENCE, STARTSWITH, EQUALS, NOT_EQUALS, GREATER_THAN, GREATER_THAN_OR_EQUAL,
        LOWER_THAN, LOWER_THAN_OR_EQUAL, NO_OPERATOR, FULLTEXTSEARCH
    }

    /**
     * How a where item joins the next one (OR, else AND), or NOT to negate it.
     */
    public enum WherePredicate {
        /**
         * Each name must equal a WSStringPredicate constant, since the conversion goes by name.
         */
        NONE, OR, AND, STRICTAND, EXACTLY, NOT
    }

    /**
     * Filled by addWhereItem and never cleared here.
     */
    private final List<WSWhereItem> whereItems = new ArrayList<WSWhereItem>();

    public TalendMDMSearch(String endpointUrl, String user, String password) {
        super(endpointUrl, user, password);
    }

    /**
     * A null predicate is sent as NONE. An operator with no WSWhereOperator constant of the same
     * name makes valueOf throw IllegalArgumentException.
     */
    public void addWhereItem(String field, WhereOperator operator, String value, WherePredicate predicate) {
        whereItems.add(new WSWhereItem(null, new WSWhereCondition(field, WSWhereOperator.valueOf(operator.name()), value,
                WSStringPredicate.valueOf((predicate == null ? WherePredicate.NONE : predicate).name()))));
    }

    /**
     * Null numbers mean: no spell threshold, no skip, no maximum.
     */
    public MDMSearchResultSet executeViewSearch(String container, String view, Integer spellThreshold, Integer skip,
            Integer maxItems, String orderBy, String direction) {
        // No items means no where clause, and one item is sent as it is. Two or more are wrapped
        // in a single WSWhereAnd, e.g. "age > 20" and "name contains a" become one AND holding
        // both.
        WSWhereItem where = whereItems.isEmpty() ? null
                : whereItems.size() == 1 ? whereItems.get(0) : new WSWhereItem(new WSWhereAnd(whereItems), null);
        // Null numbers become -1 for the spell threshold and maximum and 0 for skip.
        List<String> results = getPort().viewSearch(new WSViewSearch(new WSDataClusterPK(container), new WSViewPK(view),
                where, spellThreshold == null ? -1 : spellThreshold, skip == null ? 0 : skip,
                maxItems == null ? -1 : maxItems, orderBy, direction)).getStrings();
        // The answer may start with a totalCount element, which fromViewSearch takes as the total
        // and drops from the rows.
        return MDMSearchResultSet.fromViewSearch(results);
    }

    public MDMSearchResultSet executeProcedureSearch(String container, String procedureName, List<Object> parameters) {
        // A null parameter list runs the procedure with no parameters. A null parameter is sent as
        // an empty string and any other by toString, e.g. 35 becomes "35".
        List<String> values = new ArrayList<String>();
        if (parameters != null) {
            for (Object parameter : parameters) {
                values.add(parameter == null ? "" : parameter.toString()); //$NON-NLS-1$
            }
        }
        // A null container is passed as a null cluster key rather than a key naming null.
        List<String> results = getPort().executeStoredProcedure(new WSExecuteStoredProcedure(values,
                container == null ? null : new WSDataClusterPK(container), new WSStoredProcedurePK(procedureName)))
                .getStrings();
        // A procedure answer has no separate total, so the total is the number of rows returned.
        return new MDMSearchResultSet(results.size(), results);
    }
}
