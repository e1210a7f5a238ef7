/*
 * Runs a named stored procedure against a data container on the MDM server and publishes the
 * result set as the resultset output. createAdapter builds the search client during connect, and
 * it must exist before executeBusinessLogic runs.
 */
package org.telnevio.connectors.talend;

import java.util.List;

import org.telnevio.engine.connector.ConnectorException;
import org.talend.mdm.workflow.client.TalendMDMAdapter;
import org.talend.mdm.workflow.client.TalendMDMSearch;
import org.talend.mdm.workflow.client.util.MDMSearchResultSet;

public class TalendMDMProcedureSearch extends AbstractTalendMDMConnector {

    private String datacontainer;
    private List<Object> parameters;
    private String procedureName;
    private TalendMDMSearch procedureSearch;

    @Override
    protected TalendMDMAdapter createAdapter() {
        procedureSearch = new TalendMDMSearch(endpointUrl, user, password);
        return procedureSearch;
    }

    protected void executeBusinessLogic() throws ConnectorException {
        try {
            final MDMSearchResultSet resultset = procedureSearch.executeProcedureSearch(datacontainer, procedureName, parameters);
            setOutputParameter("resultset", resultset);
        } catch (Exception e) {
            throw new ConnectorException(e);
        }
    }

    protected void doRetrieveInputParameters() {
        // Inputs are read as given with no defaults, so datacontainer and parameters may be null
        // when passed on; only procedureName is checked.
        datacontainer = (String) getInputParameter("datacontainer");
        procedureName = (String) getInputParameter("procedureName");

        parameters = (List<Object>) getInputParameter("parameters");
    }

    protected void doValidateInputParameters(List<String> errorMessages) {
        if (procedureName == null || procedureName.isEmpty()) {
            errorMessages.add("Procedure name can not be empty!");
        }
    }

    public MDMSearchResultSet getResultset() {
        // Returns null until executeBusinessLogic has stored a result.
        return (MDMSearchResultSet) getOutputParameters().get("resultset");
    }
}
