/*
 * Attaches an encrypted per-user token to outgoing web-service calls as an HTTP request header.
 * preRequestSendingHook builds the token with buildStudioToken and stores it in the JAX-WS request
 * context under the header name returned by getTokenKey.
 */
package org.talend.mdm.workbench.enterprice.webservices;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.ws.handler.MessageContext;

import org.talend.core.service.IMDMWebServiceHook;
import org.talend.mdm.commmon.util.core.AESEncryption;

public class WebServiceHook implements IMDMWebServiceHook {

    private static final String TOKEN_KEY = "t_stoken";

    @Override
    public void preRequestSendingHook(Map<String, Object> requestContext, String userName) {
        String studioToken = this.buildStudioToken(userName);
        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        List<String> values = Collections.singletonList(studioToken);
        headers.put(getTokenKey(), values);
        // Map.put replaces any header map already stored in the request context under this key, so
        // headers placed there earlier are dropped.
        requestContext.put(MessageContext.HTTP_REQUEST_HEADERS, headers);
    }

    public String buildStudioToken(String userName) {
        String studioToken = "";
        try {
            studioToken = AESEncryption.getInstance().encrypt("studio.token", userName);
        } catch (IOException e) {
            // An encryption failure is rethrown unchecked, so the empty initial value is never
            // returned as a token.
            throw new RuntimeException(e);
        }
        return studioToken;
    }

    @Override
    public String getTokenKey() {
        return TOKEN_KEY;
    }

}
