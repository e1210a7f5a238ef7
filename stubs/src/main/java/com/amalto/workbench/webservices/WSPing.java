// Stand-in for the MDM server's generated web-service bean (studio-side client).
package com.amalto.workbench.webservices;

public class WSPing {

    protected String echo;

    public WSPing(String echo) {
        this.echo = echo;
    }

    public String getEcho() {
        return echo;
    }
}
