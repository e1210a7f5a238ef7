// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSWhereAnd {

    protected java.util.List<WSWhereItem> whereItems;

    public WSWhereAnd(java.util.List<WSWhereItem> whereItems) {
        this.whereItems = whereItems;
    }

    public java.util.List<WSWhereItem> getWhereItems() {
        return whereItems;
    }
}
