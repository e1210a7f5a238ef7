// Stand-in for the community MDM repository's blocking keys of an entity map.
package org.talend.mdm.repository.model.mdmserverobject.matchrule;

import org.eclipse.emf.common.util.EList;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.impl.MatchRuleObjectImpl;

public class BlockingKeyDefinition extends MatchRuleObjectImpl {

    public EList<BlockingKey> getBlockingKeys() {
        return list("blockingKeys"); //$NON-NLS-1$
    }
}
