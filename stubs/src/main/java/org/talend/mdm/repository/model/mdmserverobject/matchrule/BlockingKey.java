// Stand-in for the community MDM repository's blocking key: the XPath of an element records are grouped by.
package org.talend.mdm.repository.model.mdmserverobject.matchrule;

import org.talend.mdm.repository.model.mdmserverobject.matchrule.impl.MatchRuleObjectImpl;

public class BlockingKey extends MatchRuleObjectImpl {

    public String getKeyName() {
        return typed("keyName"); //$NON-NLS-1$
    }

    public void setKeyName(String keyName) {
        set("keyName", keyName); //$NON-NLS-1$
    }
}
