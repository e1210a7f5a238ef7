// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSPutItemWithReport {

    protected WSPutItem wsPutItem;

    protected String source;

    public WSPutItemWithReport(WSPutItem wsPutItem, String source) {
        this.wsPutItem = wsPutItem;
        this.source = source;
    }

    public WSPutItem getWsPutItem() {
        return wsPutItem;
    }

    public String getSource() {
        return source;
    }
}
