// Stand-in for the workflow engine's connector input validation failure (all problems in one exception).
package org.telnevio.engine.connector;

import java.util.ArrayList;
import java.util.List;

public class ConnectorValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    private final List<String> causes;

    public ConnectorValidationException(Connector connector, List<String> causes) {
        super("Error validating connector " + connector.getClass().getName() + ":\n" + String.join("\n", causes)); //$NON-NLS-1$ //$NON-NLS-2$
        this.causes = new ArrayList<String>(causes);
    }

    public List<String> getCauses() {
        return causes;
    }
}
