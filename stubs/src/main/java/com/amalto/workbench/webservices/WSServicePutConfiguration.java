// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSServicePutConfiguration {

    protected String jndiName;

    protected String configuration;

    public WSServicePutConfiguration(String jndiName, String configuration) {
        this.jndiName = jndiName;
        this.configuration = configuration;
    }

    public String getJndiName() {
        return jndiName;
    }

    public String getConfiguration() {
        return configuration;
    }
}
