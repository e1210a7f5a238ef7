// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSRole {

    protected String name;

    protected String description;

    protected java.util.List<WSRoleSpecification> specification;

    public WSRole(String name, String description, java.util.List<WSRoleSpecification> specification) {
        this.name = name;
        this.description = description;
        this.specification = specification;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public java.util.List<WSRoleSpecification> getSpecification() {
        return specification;
    }
}
