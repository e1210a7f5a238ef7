/*
 * Extends the layout element contract with getters and setters for a model element's occurrence
 * bounds, key flag, type, xpath, label and move flag; bounds and texts are Strings, the two flags
 * Booleans.
 */
package org.talend.mdm.form.model.mdmform.parts;

/**
 * The part of a model element.
 */
public interface ModelElementPropertiesEditionPart extends LayoutElementPropertiesEditionPart {

    public String getMinOccurs();

    public void setMinOccurs(String newValue);

    public String getMaxOccurs();

    public void setMaxOccurs(String newValue);

    public Boolean getKey();

    public void setKey(Boolean newValue);

    public String getType();

    public void setType(String newValue);

    public String getXpath();

    public void setXpath(String newValue);

    public String getLabel();

    public void setLabel(String newValue);

    public Boolean getCanMove();

    public void setCanMove(Boolean newValue);
}
