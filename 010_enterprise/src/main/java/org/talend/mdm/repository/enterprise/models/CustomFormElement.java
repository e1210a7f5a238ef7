package org.talend.mdm.repository.enterprise.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of an entity as the data model declares it: a complex element (no type) holds its children, a simple
 * one has the name of its type.
 */
public class CustomFormElement {

    private final String name;

    private final String xpath;

    private final String type;

    private final int minOccurs;

    private final int maxOccurs;

    private final boolean key;

    private final List<CustomFormElement> children = new ArrayList<CustomFormElement>();

    public CustomFormElement(String name, String xpath, String type, int minOccurs, int maxOccurs, boolean key) {
        this.name = name;
        this.xpath = xpath;
        this.type = type;
        this.minOccurs = minOccurs;
        this.maxOccurs = maxOccurs;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getXpath() {
        return xpath;
    }

    public String getType() {
        return type;
    }

    public int getMinOccurs() {
        return minOccurs;
    }

    public int getMaxOccurs() {
        return maxOccurs;
    }

    public boolean isKey() {
        return key;
    }

    /**
     * Key elements keep their place on the form.
     */
    public boolean isCanMove() {
        return !key;
    }

    public List<CustomFormElement> getChildren() {
        return children;
    }

    /**
     * The element with that xpath in this tree (leading slashes ignored), or null.
     */
    public CustomFormElement find(String path) {
        String wanted = path.startsWith("/") ? path.substring(1) : path; //$NON-NLS-1$
        if (wanted.equals(xpath)) {
            return this;
        }
        for (CustomFormElement child : children) {
            CustomFormElement found = child.find(wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
