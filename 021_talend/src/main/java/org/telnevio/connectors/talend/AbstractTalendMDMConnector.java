/*
 * Base for the MDM connectors. The constructor fills endpoint, user and password from the shared
 * TalendMDMConfiguration, and validateInputParameters then lays any non-empty input parameters
 * over them before checking them. Subclasses plug in through three hooks:
 * doRetrieveInputParameters reads their own inputs after the credentials,
 * doValidateInputParameters adds to the same error list, and createAdapter builds the adapter that
 * connect opens. The credential checks run after retrieval, so a value counts as present if either
 * the configuration or the inputs supplied it.
 */
package org.telnevio.connectors.talend;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telnevio.engine.connector.AbstractConnector;
import org.telnevio.engine.connector.ConnectorException;
import org.telnevio.engine.connector.ConnectorValidationException;
import org.talend.mdm.workflow.client.TalendMDMAdapter;
import org.talend.mdm.workflow.client.TalendMDMConfiguration;

public abstract class AbstractTalendMDMConnector extends AbstractConnector {

    private static final Logger LOGGER = Logger.getLogger(AbstractTalendMDMConnector.class.getName());
    /**
     * Subclasses fall back on these defaults when the matching flag or position input is absent;
     * position -1 is handed to the item updater unchanged.
     */
    protected static boolean OVERWRITE_DEFAULT_VALUE = true;
    protected static boolean PARTIAL_UPDATE_DEFAULT_VALUE = false;
    protected static boolean PARTIAL_DELETE_DEFAULT_VALUE = false;
    protected static int POSITION_DEFAULT_VALUE = -1;

    protected String endpointUrl;
    protected String user;
    protected String password;

    protected AbstractTalendMDMConnector() {
        super();

        // If the configuration singleton is not ready, the error is only logged and the three
        // fields stay null, so validation reports them as empty unless inputs supply them.
        try {
            TalendMDMConfiguration config = TalendMDMConfiguration.getInstance();
            endpointUrl = config.getEndpointUrl();
            user = config.getAdminUser();
            password = config.getAdminPassword();
        } catch (IllegalStateException e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * NOT TO BE EXTENDED BY SUBCLASSES!
     */
    @Override
    public final void validateInputParameters() throws ConnectorValidationException {
        // Retrieval must come first so the checks below see the merged values, and so the subclass
        // fields are set before doValidateInputParameters reads them.
        retrieveInputParameters();

        final List<String> errorMessages = new ArrayList<String>();

        if (endpointUrl == null || endpointUrl.isEmpty()) {
            errorMessages.add("Endpoint Url cannot be empty");
        }

        if (user == null || user.isEmpty()) {
            errorMessages.add("User cannot be empty");
        }

        if (password == null || password.isEmpty()) {
            errorMessages.add("Password cannot be empty");
        }

        // Subclass errors join the same list, so one exception reports every problem at once; for
        // example, an empty user plus an empty pivot yields two messages.
        doValidateInputParameters(errorMessages);

        if (!errorMessages.isEmpty()) {
            throw new ConnectorValidationException(this, errorMessages);
        }
    }

    /**
     * NOT TO BE EXTENDED BY SUBCLASSES!
     */
    protected final void retrieveInputParameters() {

        final String inputEndpointUrl = (String) getInputParameter("endpointUrl");
        // An input replaces the configured value only when it is non-empty; an empty string keeps
        // the value from the configuration.
        if (inputEndpointUrl != null && !inputEndpointUrl.isEmpty()) {
            endpointUrl = inputEndpointUrl;
        }

        final String inputUser = (String) getInputParameter("user");
        if (inputUser != null && !inputUser.isEmpty()) {
            user = inputUser;
        }

        final String inputPassword = (String) getInputParameter("password");
        if (inputPassword != null && !inputPassword.isEmpty()) {
            password = inputPassword;
        }

        doRetrieveInputParameters();
    }

    abstract protected void doValidateInputParameters(List<String> errorMessages);

    abstract protected void doRetrieveInputParameters();

    abstract protected TalendMDMAdapter createAdapter();

    /**
     * NOT TO BE EXTENDED BY SUBCLASSES!
     */
    @Override
    public final void connect() throws ConnectorException {
        try {
            TalendMDMAdapter adapter = createAdapter();
            // Any failure, including one thrown while the adapter is being built, is wrapped with
            // the same message and keeps its cause.
            adapter.connect();
        } catch (Exception e) {
            throw new ConnectorException("Unable to connect to server", e);
        }
    }
}
