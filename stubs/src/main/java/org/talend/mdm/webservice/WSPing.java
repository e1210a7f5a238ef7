// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSPing {

    protected String echo;

    public WSPing(String echo) {
        this.echo = echo;
    }

    public String getEcho() {
        return echo;
    }
}
