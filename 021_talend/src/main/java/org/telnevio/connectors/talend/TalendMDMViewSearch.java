/*
 * Runs a view search on the MDM server, building where clauses from the query input and publishing
 * the result set as the resultset output. Each query row holds four strings: the field, the
 * operator name, the value and the predicate name. Two static lookup maps turn the names into enum
 * constants. Validation checks the names against those maps before executeBusinessLogic adds the
 * clauses to the search client that createAdapter built during connect.
 */
package org.telnevio.connectors.talend;

import java.util.HashMap;
import java.util.List;

import org.telnevio.engine.connector.ConnectorException;
import org.talend.mdm.workflow.client.TalendMDMAdapter;
import org.talend.mdm.workflow.client.TalendMDMSearch;
import org.talend.mdm.workflow.client.TalendMDMSearch.WhereOperator;
import org.talend.mdm.workflow.client.TalendMDMSearch.WherePredicate;
import org.talend.mdm.workflow.client.util.MDMSearchResultSet;

public class TalendMDMViewSearch extends AbstractTalendMDMConnector {

    private String orderBy;
    private Integer spellThreshold;
    private String direction;
    private List<List<Object>> query;
    private String dataContainer;
    private String view;
    private Integer skip;
    private Integer maxItems;
    private TalendMDMSearch mdmSearch;

    /**
     * Name-to-constant tables filled once in the static block. Each key is the constant's name(),
     * so lookups are case-sensitive: "EQUALS" matches but "equals" does not.
     */
    private static HashMap<String, WhereOperator> operatorMap = new HashMap<String, TalendMDMSearch.WhereOperator>();
    private static HashMap<String, WherePredicate> predicateMap = new HashMap<String, TalendMDMSearch.WherePredicate>();

    static {
        operatorMap.put(WhereOperator.JOIN.name(), WhereOperator.JOIN);
        operatorMap.put(WhereOperator.CONTAINS.name(), WhereOperator.CONTAINS);
        operatorMap.put(WhereOperator.CONTAINS_SENTENCE.name(), WhereOperator.CONTAINS_SENTENCE);
        operatorMap.put(WhereOperator.STARTSWITH.name(), WhereOperator.STARTSWITH);
        operatorMap.put(WhereOperator.EQUALS.name(), WhereOperator.EQUALS);
        operatorMap.put(WhereOperator.NOT_EQUALS.name(), WhereOperator.NOT_EQUALS);
        operatorMap.put(WhereOperator.GREATER_THAN.name(), WhereOperator.GREATER_THAN);
        operatorMap.put(WhereOperator.GREATER_THAN_OR_EQUAL.name(), WhereOperator.GREATER_THAN_OR_EQUAL);
        operatorMap.put(WhereOperator.LOWER_THAN.name(), WhereOperator.LOWER_THAN);
        operatorMap.put(WhereOperator.LOWER_THAN_OR_EQUAL.name(), WhereOperator.LOWER_THAN_OR_EQUAL);
        operatorMap.put(WhereOperator.NO_OPERATOR.name(), WhereOperator.NO_OPERATOR);
        operatorMap.put(WhereOperator.FULLTEXTSEARCH.name(), WhereOperator.FULLTEXTSEARCH);

        predicateMap.put(WherePredicate.NONE.name(), WherePredicate.NONE);
        predicateMap.put(WherePredicate.OR.name(), WherePredicate.OR);
        predicateMap.put(WherePredicate.AND.name(), WherePredicate.AND);
        predicateMap.put(WherePredicate.STRICTAND.name(), WherePredicate.STRICTAND);
        predicateMap.put(WherePredicate.EXACTLY.name(), WherePredicate.EXACTLY);
        predicateMap.put(WherePredicate.NOT.name(), WherePredicate.NOT);
    }

    @Override
    protected TalendMDMAdapter createAdapter() {
        mdmSearch = new TalendMDMSearch(endpointUrl, user, password);
        return mdmSearch;
    }

    protected void executeBusinessLogic() throws ConnectorException {
        // Where items are added to the search object before the search runs. An unknown name would
        // make the map lookup return null, but validation rejects such names first.
        if (query != null) {
            for (Object obj : query) {
                // Rows are read by position: index 0 is the field, 1 the operator, 2 the value and
                // 3 the predicate. A row with fewer than four entries throws
                // IndexOutOfBoundsException here, outside the try block below.
                List<String> queryPortions = (List<String>) obj;
                mdmSearch.addWhereItem(queryPortions.get(0), operatorMap.get(queryPortions.get(1)), queryPortions.get(2),
                        predicateMap.get(queryPortions.get(3)));
            }
        }

        try {
            // Every input is passed as read, including nulls for any that were not supplied.
            final MDMSearchResultSet resultset = mdmSearch.executeViewSearch(dataContainer, view, spellThreshold, skip, maxItems, orderBy, direction);
            setOutputParameter("resultset", resultset);
        } catch (Exception e) {
            throw new ConnectorException(e);
        }
    }

    protected void doRetrieveInputParameters() {
        // No defaults are applied; each missing input leaves its field null.
        dataContainer = (String) getInputParameter("dataContainer");
        spellThreshold = (Integer) getInputParameter("spellThreshold");
        direction = (String) getInputParameter("direction");
        maxItems = (Integer) getInputParameter("maxItems");
        orderBy = (String) getInputParameter("orderBy");
        query = (List<List<Object>>) getInputParameter("query");
        skip = (Integer) getInputParameter("skip");
        view = (String) getInputParameter("view");
    }

    /**
     * Each row can add up to two messages, one for an unknown operator and one for an unknown
     * predicate; for example, the row ["name","LIKE","x","XOR"] gives both.
     */
    protected void doValidateInputParameters(List<String> errorMessages) {
        final String operatorSuffix = " is not a valid operator. Valid operators are: JOIN, CONTAINS, STARTSWITH, EQUALS, NOT_EQUALS, GREATER_THAN, GREATER_THAN_OR_EQUAL, LOWER_THAN, LOWER_THAN_OR_EQUAL, NO_OPERATOR";
        final String predicateSuffix = " is not a valid predicate. Valid predicates are: NONE, OR, AND, STRICTAND, EXACTLY, NOT";

        if (query != null) {
            for (Object obj : query) {
                List<String> queryPortions = (List<String>) obj;
                String operator = queryPortions.get(1);

                if (!operatorMap.containsKey(operator)) {
                    errorMessages.add("operator " + operator + operatorSuffix);
                }

                String predicate = queryPortions.get(3);

                if (!predicateMap.containsKey(predicate)) {
                    errorMessages.add("predicate " + predicate + predicateSuffix);
                }
            }
        }
    }

    public MDMSearchResultSet getResultset() {
        // Returns null until a search has stored its result.
        return (MDMSearchResultSet) getOutputParameters().get("resultset");
    }
}
