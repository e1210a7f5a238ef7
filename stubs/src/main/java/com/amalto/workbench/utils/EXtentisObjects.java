// Stand-in for the community studio's server object kinds, with the folder names of the server tree.
package com.amalto.workbench.utils;

public enum EXtentisObjects {

    Role("Role"), //$NON-NLS-1$
    Resources("Resources"), //$NON-NLS-1$
    DataMODELRESOURCE("Data Models Resources"), //$NON-NLS-1$
    DataMODELTYPESRESOURCE("Data Model Types Resources"), //$NON-NLS-1$
    CUSTOMTYPESRESOURCE("Custom Types Resources"), //$NON-NLS-1$
    PICTURESRESOURCE("Pictures Resources"); //$NON-NLS-1$

    private final String displayName;

    EXtentisObjects(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
