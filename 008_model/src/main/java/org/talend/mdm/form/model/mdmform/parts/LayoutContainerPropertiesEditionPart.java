package org.talend.mdm.form.model.mdmform.parts;

/**
 * The part of a layout container.
 */
public interface LayoutContainerPropertiesEditionPart {

    public String getTitle();
}
