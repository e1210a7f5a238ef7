// Stand-in for the community MDM repository's view item.
package org.talend.mdm.repository.model.mdmproperties;

import org.talend.mdm.repository.model.mdmserverobject.WSViewE;

public class WSViewItem extends MDMServerObjectItem {

    public WSViewE getWsView() {
        return (WSViewE) getMDMServerObject();
    }

    public void setWsView(WSViewE value) {
        setMDMServerObject(value);
    }
}
