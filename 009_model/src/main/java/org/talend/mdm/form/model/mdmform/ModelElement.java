package org.talend.mdm.form.model.mdmform;

/**
 * A layout element bound to an element of the data model by its xpath.
 */
public interface ModelElement extends LayoutElement {

    int getMinOccurs();

    void setMinOccurs(int value);

    int getMaxOccurs();

    void setMaxOccurs(int value);

    boolean isKey();

    void setKey(boolean value);

    String getType();

    void setType(String value);

    String getXpath();

    void setXpath(String value);

    String getLabel();

    void setLabel(String value);

    boolean isCanMove();

    void setCanMove(boolean value);

} // ModelElement
