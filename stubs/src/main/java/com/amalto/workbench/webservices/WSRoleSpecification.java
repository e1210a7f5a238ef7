// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSRoleSpecification {

    protected String objectType;

    protected boolean admin;

    protected java.util.List<WSRoleSpecificationInstance> instance;

    public WSRoleSpecification(String objectType, boolean admin, java.util.List<WSRoleSpecificationInstance> instance) {
        this.objectType = objectType;
        this.admin = admin;
        this.instance = instance;
    }

    public String getObjectType() {
        return objectType;
    }

    public boolean isAdmin() {
        return admin;
    }

    public java.util.List<WSRoleSpecificationInstance> getInstance() {
        return instance;
    }
}
