// Stand-in for the server's generated web-service bean of its configuration: host name and port.
package com.amalto.workbench.webservices;

public class WSMDMConfig {

    private String serverName;

    private String serverPort;

    public WSMDMConfig() {
    }

    public WSMDMConfig(String serverName, String serverPort) {
        this.serverName = serverName;
        this.serverPort = serverPort;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerPort() {
        return serverPort;
    }
}
