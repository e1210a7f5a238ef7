// Stand-in for the web-service client runtime (JAX-WS proxy) behind both MDM ports: the request context names the
// endpoint and the credentials; each call reaches the server bound at that endpoint, and server errors come back
// as faults.
package org.talend.mdm.server.stub;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.EndpointReference;
import javax.xml.ws.ProtocolException;
import javax.xml.ws.WebServiceException;

public abstract class AbstractServicePort implements BindingProvider {

    private final Map<String, Object> requestContext = new HashMap<String, Object>();

    private final Map<String, Object> responseContext = new HashMap<String, Object>();

    @Override
    public Map<String, Object> getRequestContext() {
        return requestContext;
    }

    @Override
    public Map<String, Object> getResponseContext() {
        return responseContext;
    }

    @Override
    public Binding getBinding() {
        return null;
    }

    @Override
    public EndpointReference getEndpointReference() {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T extends EndpointReference> T getEndpointReference(Class<T> clazz) {
        throw new UnsupportedOperationException();
    }

    protected String user() {
        return (String) requestContext.get(USERNAME_PROPERTY);
    }

    /**
     * Sends one call: fails as a connection error when no server is bound at the endpoint, as HTTP 401 when the
     * credentials are refused, and as a fault when the server rejects the request.
     */
    protected <T> T call(Function<MDMServer, T> operation) {
        String endpoint = (String) requestContext.get(ENDPOINT_ADDRESS_PROPERTY);
        MDMServer server = MDMServer.lookup(endpoint);
        if (server == null) {
            throw new WebServiceException("Could not send Message: connection refused to " + endpoint); //$NON-NLS-1$
        }
        if (!server.authenticate(user(), (String) requestContext.get(PASSWORD_PROPERTY))) {
            throw new WebServiceException("HTTP response '401: Unauthorized' when communicating with " + endpoint); //$NON-NLS-1$
        }
        try {
            return operation.apply(server);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new ProtocolException(e.getMessage(), e);
        }
    }
}
