// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSPutItemWithCustomReport {

    protected WSPutItemWithReport wsPutItemWithReport;

    protected String user;

    protected String report;

    public WSPutItemWithCustomReport(WSPutItemWithReport wsPutItemWithReport, String user, String report) {
        this.wsPutItemWithReport = wsPutItemWithReport;
        this.user = user;
        this.report = report;
    }

    public WSPutItemWithReport getWsPutItemWithReport() {
        return wsPutItemWithReport;
    }

    public String getUser() {
        return user;
    }

    public String getReport() {
        return report;
    }
}
