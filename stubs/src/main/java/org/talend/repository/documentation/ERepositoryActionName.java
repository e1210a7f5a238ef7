// Stand-in for the community studio's names of repository actions, as the repository factory fires them.
package org.talend.repository.documentation;

public enum ERepositoryActionName {

    CREATE("create"), //$NON-NLS-1$
    SAVE("save"), //$NON-NLS-1$
    DELETE_FOREVER("deleteForever"); //$NON-NLS-1$

    private final String name;

    ERepositoryActionName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
