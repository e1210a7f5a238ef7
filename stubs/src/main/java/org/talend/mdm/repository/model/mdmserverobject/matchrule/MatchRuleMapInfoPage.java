// Stand-in for the community MDM repository's match-key page of an entity map: one per match rule of the definition.
package org.talend.mdm.repository.model.mdmserverobject.matchrule;

import org.eclipse.emf.common.util.EMap;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.impl.MatchRuleObjectImpl;

public class MatchRuleMapInfoPage extends MatchRuleObjectImpl {

    public String getName() {
        return typed("name"); //$NON-NLS-1$
    }

    public void setName(String name) {
        set("name", name); //$NON-NLS-1$
    }

    public EMap<String, String> getMatchKeyMap() {
        return typed("matchKeyMap"); //$NON-NLS-1$
    }

    /** The entity map that holds this page. */
    public EntityMapInfo getParent() {
        return (EntityMapInfo) eContainer();
    }
}
