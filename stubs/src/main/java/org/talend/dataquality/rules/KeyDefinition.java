// Stand-in for the data-quality plug-in's key definition: a key name over an input column.
package org.talend.dataquality.rules;

import org.talend.dataquality.rules.impl.RuleObjectImpl;

public class KeyDefinition extends RuleObjectImpl {

    public String getName() {
        return (String) get("name"); //$NON-NLS-1$
    }

    public void setName(String name) {
        set("name", name); //$NON-NLS-1$
    }

    public String getColumn() {
        return (String) get("column"); //$NON-NLS-1$
    }

    public void setColumn(String column) {
        set("column", column); //$NON-NLS-1$
    }
}
