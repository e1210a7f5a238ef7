// Stand-in for the workflow engine's connector contract.
package org.telnevio.engine.connector;

import java.util.Map;

/**
 * Contract of a connector: inputs, validation, connect, execute returning outputs, disconnect.
 */
public interface Connector {

    void setInputParameters(Map<String, Object> parameters);

    void validateInputParameters() throws ConnectorValidationException;

    void connect() throws ConnectorException;

    Map<String, Object> execute() throws ConnectorException;

    void disconnect() throws ConnectorException;
}
