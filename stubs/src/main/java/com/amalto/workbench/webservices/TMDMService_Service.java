// Stand-in for the MDM server's generated web-service client class (studio side): hands out the port, which the
// caller points at an endpoint through its BindingProvider request context.
package com.amalto.workbench.webservices;

import org.talend.mdm.server.stub.StudioServicePort;

public class TMDMService_Service {

    public TMDMService getTMDMPort() {
        return new StudioServicePort();
    }
}
