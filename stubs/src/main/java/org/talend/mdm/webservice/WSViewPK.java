// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSViewPK {

    protected String pk;

    public WSViewPK(String pk) {
        this.pk = pk;
    }

    public String getPk() {
        return pk;
    }
}
