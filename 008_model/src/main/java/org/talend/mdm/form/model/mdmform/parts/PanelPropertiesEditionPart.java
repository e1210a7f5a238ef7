/*
 * Contract between the Panel component and its view: get and set the xpath, label and style texts,
 * and give a title.
 */
package org.talend.mdm.form.model.mdmform.parts;

/**
 * The part of a panel (a column).
 */
public interface PanelPropertiesEditionPart {

    public String getXpath();

    public void setXpath(String newValue);

    public String getLabel();

    public void setLabel(String newValue);

    public String getStyle();

    public void setStyle(String newValue);

    public String getTitle();
}
