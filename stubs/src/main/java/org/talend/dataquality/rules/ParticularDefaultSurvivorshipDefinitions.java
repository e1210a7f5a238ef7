// Stand-in for the data-quality plug-in's survivorship definition of one column.
package org.talend.dataquality.rules;

import org.talend.dataquality.rules.impl.RuleObjectImpl;

public class ParticularDefaultSurvivorshipDefinitions extends RuleObjectImpl {

    public String getColumn() {
        return (String) get("column"); //$NON-NLS-1$
    }

    public void setColumn(String column) {
        set("column", column); //$NON-NLS-1$
    }
}
