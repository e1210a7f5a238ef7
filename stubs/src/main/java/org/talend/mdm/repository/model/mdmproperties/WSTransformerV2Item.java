// Stand-in for the community MDM repository's process (transformer) item.
package org.talend.mdm.repository.model.mdmproperties;

import org.talend.mdm.repository.model.mdmserverobject.WSTransformerV2E;

public class WSTransformerV2Item extends MDMServerObjectItem {

    public WSTransformerV2E getWsTransformerV2() {
        return (WSTransformerV2E) getMDMServerObject();
    }

    public void setWsTransformerV2(WSTransformerV2E value) {
        setMDMServerObject(value);
    }
}
