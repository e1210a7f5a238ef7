package org.talend.mdm.form.model.mdmform;

/**
 * A model element that is itself a container (a column or a complex element).
 */
public interface Panel extends LayoutContainer, ModelElement {

    String getStyle();

    void setStyle(String value);

} // Panel
