// Stand-in for the MDM server's generated web-service client class (workflow side): hands out the port, which the
// caller points at an endpoint through its BindingProvider request context.
package org.talend.mdm.webservice;

import org.talend.mdm.server.stub.WorkflowServicePort;

public class TMDMService_Service {

    public TMDMService getTMDMPort() {
        return new WorkflowServicePort();
    }
}
