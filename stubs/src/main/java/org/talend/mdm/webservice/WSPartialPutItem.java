// Stand-in for the MDM server's generated web-service bean (workflow-side client).
package org.talend.mdm.webservice;

public class WSPartialPutItem {

    protected String xml;

    protected String datacluster;

    protected String datamodel;

    protected String pivot;

    protected String keyXPath;

    protected Integer startingPosition;

    protected Boolean overwrite;

    protected String source;

    protected Boolean report;

    protected Boolean delete;

    public WSPartialPutItem(String xml, String datacluster, String datamodel, String pivot, String keyXPath, Integer startingPosition, Boolean overwrite, String source, Boolean report, Boolean delete) {
        this.xml = xml;
        this.datacluster = datacluster;
        this.datamodel = datamodel;
        this.pivot = pivot;
        this.keyXPath = keyXPath;
        this.startingPosition = startingPosition;
        this.overwrite = overwrite;
        this.source = source;
        this.report = report;
        this.delete = delete;
    }

    public String getXml() {
        return xml;
    }

    public String getDatacluster() {
        return datacluster;
    }

    public String getDatamodel() {
        return datamodel;
    }

    public String getPivot() {
        return pivot;
    }

    public String getKeyXPath() {
        return keyXPath;
    }

    public Integer getStartingPosition() {
        return startingPosition;
    }

    public Boolean getOverwrite() {
        return overwrite;
    }

    public String getSource() {
        return source;
    }

    public Boolean getReport() {
        return report;
    }

    public Boolean getDelete() {
        return delete;
    }
}
