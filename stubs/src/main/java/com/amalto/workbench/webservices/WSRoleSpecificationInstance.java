// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSRoleSpecificationInstance {

    protected String instanceName;

    protected boolean writable;

    protected java.util.List<String> parameter;

    public WSRoleSpecificationInstance(String instanceName, boolean writable, java.util.List<String> parameter) {
        this.instanceName = instanceName;
        this.writable = writable;
        this.parameter = parameter;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public boolean isWritable() {
        return writable;
    }

    public java.util.List<String> getParameter() {
        return parameter;
    }
}
