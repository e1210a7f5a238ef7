// Stand-in for the workflow engine's connector base class: input and output maps, execution context, API accessor.
package org.telnevio.engine.connector;

import java.util.HashMap;
import java.util.Map;

import org.telnevio.engine.api.APIAccessor;

/**
 * Holds a connector's inputs, outputs, context and API accessor; execute runs the subclass's
 * business logic, then returns the output map it filled.
 */
public abstract class AbstractConnector implements Connector {

    private final Map<String, Object> inputParameters = new HashMap<String, Object>();

    private final Map<String, Object> outputParameters = new HashMap<String, Object>();

    private EngineExecutionContext executionContext;

    private APIAccessor apiAccessor;

    public void setExecutionContext(EngineExecutionContext executionContext) {
        this.executionContext = executionContext;
    }

    public EngineExecutionContext getExecutionContext() {
        return executionContext;
    }

    public void setAPIAccessor(APIAccessor apiAccessor) {
        this.apiAccessor = apiAccessor;
    }

    public APIAccessor getAPIAccessor() {
        return apiAccessor;
    }

    @Override
    public void setInputParameters(Map<String, Object> parameters) {
        inputParameters.putAll(parameters);
    }

    protected Object getInputParameter(String name) {
        return inputParameters.get(name);
    }

    protected void setOutputParameter(String name, Object value) {
        outputParameters.put(name, value);
    }

    protected Map<String, Object> getOutputParameters() {
        return outputParameters;
    }

    @Override
    public void connect() throws ConnectorException {
    }

    @Override
    public final Map<String, Object> execute() throws ConnectorException {
        executeBusinessLogic();
        return getOutputParameters();
    }

    protected abstract void executeBusinessLogic() throws ConnectorException;

    @Override
    public void disconnect() throws ConnectorException {
    }
}
