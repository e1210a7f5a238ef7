package org.talend.mdm.form.editor.util;

/**
 * The kinds of simple elements a form field shows, by the type name that the data model gives the element.
 */
public enum EComponentType {
    STRING("string"), //$NON-NLS-1$
    URL("URL"), //$NON-NLS-1$
    ENUM("enum"), //$NON-NLS-1$
    PICTURE("PICTURE"), //$NON-NLS-1$
    DATE("date"), //$NON-NLS-1$
    DATETIME("dateTime"), //$NON-NLS-1$
    BOOLEAN("boolean"); //$NON-NLS-1$

    private final String name;

    EComponentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
