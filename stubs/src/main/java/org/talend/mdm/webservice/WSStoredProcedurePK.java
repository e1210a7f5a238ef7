// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSStoredProcedurePK {

    protected String pk;

    public WSStoredProcedurePK(String pk) {
        this.pk = pk;
    }

    public String getPk() {
        return pk;
    }
}
