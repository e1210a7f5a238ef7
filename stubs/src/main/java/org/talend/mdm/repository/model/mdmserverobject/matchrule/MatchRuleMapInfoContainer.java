// Stand-in for the community MDM repository's match-rule container: a map info and the rule definitions it names,
// as sent to the server.
package org.talend.mdm.repository.model.mdmserverobject.matchrule;

import org.eclipse.emf.common.util.EList;
import org.talend.dataquality.rules.MatchRuleDefinition;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.impl.MatchRuleObjectImpl;

public class MatchRuleMapInfoContainer extends MatchRuleObjectImpl {

    public MatchRuleMapInfo getMapInfos() {
        return typed("mapInfos"); //$NON-NLS-1$
    }

    public void setMapInfos(MatchRuleMapInfo mapInfo) {
        set("mapInfos", mapInfo); //$NON-NLS-1$
    }

    public EList<MatchRuleDefinition> getMatchRuleDefinitions() {
        return list("matchRuleDefinitions"); //$NON-NLS-1$
    }
}
