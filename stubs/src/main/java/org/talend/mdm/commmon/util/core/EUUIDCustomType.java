// Stand-in for the MDM common custom simple types whose values the server generates.
package org.talend.mdm.commmon.util.core;

public enum EUUIDCustomType {
    UUID("UUID"), //$NON-NLS-1$
    AUTO_INCREMENT("AUTO_INCREMENT"), //$NON-NLS-1$
    MULTI_LINGUAL("MULTI_LINGUAL"); //$NON-NLS-1$

    private final String name;

    EUUIDCustomType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
