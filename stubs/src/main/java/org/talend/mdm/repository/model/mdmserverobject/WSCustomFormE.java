// Stand-in for the community MDM repository's custom form: the data model and entity whose layout it holds.
package org.talend.mdm.repository.model.mdmserverobject;

public class WSCustomFormE extends MDMServerObject {

    private String datamodel;

    private String entity;

    public String getDatamodel() {
        return datamodel;
    }

    public void setDatamodel(String datamodel) {
        this.datamodel = datamodel;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }
}
