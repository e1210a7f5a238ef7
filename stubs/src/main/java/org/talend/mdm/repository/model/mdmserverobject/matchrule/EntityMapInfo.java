// Stand-in for the community MDM repository's match-rule map of one entity: the chosen rule, its pages of match
// keys, the survivorship maps and the blocking keys.
package org.talend.mdm.repository.model.mdmserverobject.matchrule;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.impl.MatchRuleObjectImpl;

public class EntityMapInfo extends MatchRuleObjectImpl {

    public String getEntityName() {
        return typed("entityName"); //$NON-NLS-1$
    }

    public void setEntityName(String entityName) {
        set("entityName", entityName); //$NON-NLS-1$
    }

    public String getMatchRuleDefName() {
        return typed("matchRuleDefName"); //$NON-NLS-1$
    }

    public void setMatchRuleDefName(String name) {
        set("matchRuleDefName", name); //$NON-NLS-1$
    }

    public EList<MatchRuleMapInfoPage> getMatchRuleMapInfoPages() {
        return list("matchRuleMapInfoPages"); //$NON-NLS-1$
    }

    public EMap<String, String> getSurvivorshipKeyMap() {
        return typed("survivorshipKeyMap"); //$NON-NLS-1$
    }

    public EMap<String, String> getParticularDefaultSurvivorshipColumnMap() {
        return typed("particularDefaultSurvivorshipColumnMap"); //$NON-NLS-1$
    }

    public BlockingKeyDefinition getBlockingKeyDefinition() {
        return typed("blockingKeyDefinition"); //$NON-NLS-1$
    }

    public void setBlockingKeyDefinition(BlockingKeyDefinition definition) {
        set("blockingKeyDefinition", definition); //$NON-NLS-1$
    }
}
