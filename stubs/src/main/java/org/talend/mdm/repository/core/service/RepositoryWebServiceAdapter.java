// Stand-in for the community studio's web-service adapter: opens the studio-side MDM port on a server definition.
package org.talend.mdm.repository.core.service;

import javax.xml.ws.BindingProvider;

import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;

import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.TMDMService_Service;
import com.amalto.workbench.webservices.WSPing;

public final class RepositoryWebServiceAdapter {

    private RepositoryWebServiceAdapter() {
    }

    /**
     * @param checkConnection ping the server at once (a refused connection or login then throws here)
     */
    public static TMDMService getMDMService(MDMServerDef serverDef, boolean checkConnection) {
        TMDMService service = new TMDMService_Service().getTMDMPort();
        BindingProvider provider = (BindingProvider) service;
        provider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, serverDef.getUrl());
        provider.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, serverDef.getUser());
        provider.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, serverDef.getPasswd());
        if (checkConnection) {
            service.ping(new WSPing("studio")); //$NON-NLS-1$
        }
        return service;
    }
}
