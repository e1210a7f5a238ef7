// Stand-in for the community MDM repository's item of a server match rule.
package org.talend.mdm.repository.model.mdmproperties;

import org.talend.mdm.repository.model.mdmserverobject.WSMatchRuleE;

public class WSMatchRuleItem extends MDMServerObjectItem {

    public WSMatchRuleE getMdmMatchRule() {
        return (WSMatchRuleE) getMDMServerObject();
    }

    public void setMdmMatchRule(WSMatchRuleE value) {
        setMDMServerObject(value);
    }
}
