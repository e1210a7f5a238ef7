// Stand-in for the data-quality plug-in's match rule definition: its algorithm, match rules and survivorship columns.
package org.talend.dataquality.rules;

import org.eclipse.emf.common.util.EList;
import org.talend.dataquality.rules.impl.RuleObjectImpl;

public class MatchRuleDefinition extends RuleObjectImpl {

    public String getName() {
        return (String) get("name"); //$NON-NLS-1$
    }

    public void setName(String name) {
        set("name", name); //$NON-NLS-1$
    }

    public String getRecordLinkageAlgorithm() {
        return (String) get("recordLinkageAlgorithm"); //$NON-NLS-1$
    }

    public void setRecordLinkageAlgorithm(String algorithm) {
        set("recordLinkageAlgorithm", algorithm); //$NON-NLS-1$
    }

    public EList<MatchRule> getMatchRules() {
        return list("matchRules"); //$NON-NLS-1$
    }

    public EList<ParticularDefaultSurvivorshipDefinitions> getParticularDefaultSurvivorshipDefinitions() {
        return list("particularDefaultSurvivorshipDefinitions"); //$NON-NLS-1$
    }
}
