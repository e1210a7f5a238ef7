// Stand-in for the data-quality plug-in's match rule: a named set of match keys.
package org.talend.dataquality.rules;

import org.eclipse.emf.common.util.EList;
import org.talend.dataquality.rules.impl.RuleObjectImpl;

public class MatchRule extends RuleObjectImpl {

    public String getName() {
        return (String) get("name"); //$NON-NLS-1$
    }

    public void setName(String name) {
        set("name", name); //$NON-NLS-1$
    }

    public EList<KeyDefinition> getMatchKeys() {
        return list("matchKeys"); //$NON-NLS-1$
    }
}
