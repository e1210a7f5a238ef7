// Stand-in for the data-quality plug-in's match rule item.
package org.talend.dataquality.properties;

import org.talend.core.model.properties.Item;
import org.talend.dataquality.rules.MatchRuleDefinition;

public class TDQMatchRuleItem extends Item {

    private MatchRuleDefinition matchRule;

    public MatchRuleDefinition getMatchRule() {
        return matchRule;
    }

    /**
     * Unlike a generated EMF setter, this sends no change notification.
     */
    public void setMatchRule(MatchRuleDefinition matchRule) {
        this.matchRule = matchRule;
    }
}
