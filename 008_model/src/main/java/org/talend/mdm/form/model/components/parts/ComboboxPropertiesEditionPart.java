/*
 * Part-side accessors for a combobox's four text properties, each read and written as a String,
 * plus the part's title.
 */
package org.talend.mdm.form.model.components.parts;

public interface ComboboxPropertiesEditionPart {

	
	public String getXpath();

	
	public void setXpath(String newValue);
	
	
	public String getLabel();

	
	public void setLabel(String newValue);
	
	
	public String getLabelStyle();

	
	public void setLabelStyle(String newValue);
	
	
	public String getValueStyle();

	
	public void setValueStyle(String newValue);
	
	
	
	/**
	 * Returns the title text.
	 */
	public String getTitle();
	
}
