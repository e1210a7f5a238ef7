// Stand-in for the workflow engine's connector failure.
package org.telnevio.engine.connector;

/**
 * Checked failure of a connector, with a message, a cause, or both.
 */
public class ConnectorException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConnectorException(String message) {
        super(message);
    }

    public ConnectorException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConnectorException(Throwable cause) {
        super(cause);
    }
}
