package org.talend.mdm.datamodel.ereditor.ermodel;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.xsd.XSDCompositor;

/**
 * The model group kind of a complex type.
 *
 * @model
 * @generated
 */
public enum Compositor implements Enumerator {

    /** @generated */
    ALL(0, "ALL", "ALL"), //$NON-NLS-1$ //$NON-NLS-2$

    /** @generated */
    CHOICE(1, "CHOICE", "CHOICE"), //$NON-NLS-1$ //$NON-NLS-2$

    /** @generated */
    SEQUENCE(2, "SEQUENCE", "SEQUENCE"); //$NON-NLS-1$ //$NON-NLS-2$

    private final int value;

    private final String name;

    private final String literal;

    Compositor(int value, String name, String literal) {
        this.value = value;
        this.name = name;
        this.literal = literal;
    }

    /** @generated */
    public static Compositor get(int value) {
        for (Compositor c : values()) {
            if (c.value == value) {
                return c;
            }
        }
        return null;
    }

    /**
     * The compositor of an XSD model group.
     *
     * @generated NOT
     */
    public static Compositor get(XSDCompositor compositor) {
        return compositor == null ? SEQUENCE : get(compositor.getValue());
    }

    /** @generated */
    public int getValue() {
        return value;
    }

    /** @generated */
    public String getName() {
        return name;
    }

    /** @generated */
    public String getLiteral() {
        return literal;
    }

    @Override
    public String toString() {
        return literal;
    }
}
