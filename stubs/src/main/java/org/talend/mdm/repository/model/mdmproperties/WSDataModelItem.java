// Stand-in for the community MDM repository's data model item.
package org.talend.mdm.repository.model.mdmproperties;

import org.talend.mdm.repository.model.mdmserverobject.WSDataModelE;

public class WSDataModelItem extends MDMServerObjectItem {

    public WSDataModelE getWsDataModel() {
        return (WSDataModelE) getMDMServerObject();
    }

    public void setWsDataModel(WSDataModelE value) {
        setMDMServerObject(value);
    }
}
