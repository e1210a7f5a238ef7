// Stand-in for the community MDM repository's custom form item.
package org.talend.mdm.repository.model.mdmproperties;

import org.talend.mdm.repository.model.mdmserverobject.WSCustomFormE;

public class WSCustomFormItem extends MDMServerObjectItem {

    public WSCustomFormE getCustomForm() {
        return (WSCustomFormE) getMDMServerObject();
    }

    public void setCustomForm(WSCustomFormE value) {
        setMDMServerObject(value);
    }
}
