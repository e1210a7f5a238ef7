/*
 * Checks the web-service hook taken from the global service register. After the host starts, the
 * hook runs on an empty request context for one user, and the test decrypts the first value of the
 * header it wrote, using that user name as the key.
 */
package org.talend.mdm.workbench.enterprice.webservices;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.ws.handler.MessageContext;

import org.junit.Test;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.host.HostStart;
import org.talend.core.service.IMDMWebServiceHook;
import org.talend.mdm.commmon.util.core.AESEncryption;

public class WebServiceHookTest {

    /** The hook sets the token header: "studio.token" encrypted with the user name. */
    @Test
    @SuppressWarnings("unchecked")
    public void hookSetsTheUsersToken() throws Exception {
        HostStart.start();
        IMDMWebServiceHook hook = (IMDMWebServiceHook) GlobalServiceRegister.getDefault().getService(IMDMWebServiceHook.class);
        Map<String, Object> requestContext = new HashMap<String, Object>();
        hook.preRequestSendingHook(requestContext, "administrator");

        // The hook must put a header map under the JAX-WS request headers key; if it does not,
        // this lookup gives null and the next line fails.
        Map<String, List<String>> headers = (Map<String, List<String>>) requestContext.get(MessageContext.HTTP_REQUEST_HEADERS);
        String token = headers.get("t_stoken").get(0);
        assertEquals("studio.token", AESEncryption.getInstance().decrypt(token, "administrator"));
    }
}
