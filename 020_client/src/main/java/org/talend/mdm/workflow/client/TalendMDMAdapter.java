package org.talend.mdm.workflow.client;

import javax.xml.ws.BindingProvider;

import org.talend.mdm.webservice.TMDMService;
import org.talend.mdm.webservice.TMDMService_Service;
import org.talend.mdm.webservice.WSPing;

/**
 * Base of the MDM clients used by the workflow connectors: holds the endpoint and credentials and opens the
 * web-service port on them.
 */
public abstract class TalendMDMAdapter {

    protected static final String SOURCE = "workflow"; //$NON-NLS-1$

    protected final String endpointUrl;

    protected final String user;

    protected final String password;

    private TMDMService port;

    protected TalendMDMAdapter(String endpointUrl, String user, String password) {
        this.endpointUrl = endpointUrl;
        this.user = user;
        this.password = password;
    }

    /**
     * Opens the port on the endpoint and authenticates with a ping; a refused connection or login throws.
     */
    public void connect() {
        TMDMService service = new TMDMService_Service().getTMDMPort();
        BindingProvider provider = (BindingProvider) service;
        provider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointUrl);
        provider.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, user);
        provider.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);
        service.ping(new WSPing(SOURCE));
        port = service;
    }

    protected TMDMService getPort() {
        if (port == null) {
            throw new IllegalStateException("Not connected to " + endpointUrl); //$NON-NLS-1$
        }
        return port;
    }
}
