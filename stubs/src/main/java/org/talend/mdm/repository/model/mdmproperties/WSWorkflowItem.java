// Stand-in for the community MDM repository's workflow item.
package org.talend.mdm.repository.model.mdmproperties;

import org.talend.mdm.repository.model.mdmserverobject.WSWorkflowE;

public class WSWorkflowItem extends MDMServerObjectItem {

    public WSWorkflowE getWsWorkflow() {
        return (WSWorkflowE) getMDMServerObject();
    }

    public void setWsWorkflow(WSWorkflowE value) {
        setMDMServerObject(value);
    }
}
