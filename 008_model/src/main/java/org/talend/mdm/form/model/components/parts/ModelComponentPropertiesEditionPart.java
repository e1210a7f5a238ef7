/*
 * Part-side accessors for the label, xpath, labelStyle and valueStyle strings of a model
 * component, plus the part's title text.
 */
package org.talend.mdm.form.model.components.parts;

public interface ModelComponentPropertiesEditionPart {

	
	public String getLabel();

	
	public void setLabel(String newValue);
	
	
	public String getXpath();

	
	public void setXpath(String newValue);
	
	
	public String getLabelStyle();

	
	public void setLabelStyle(String newValue);
	
	
	public String getValueStyle();

	
	public void setValueStyle(String newValue);
	
	
	
	/**
	 * Returns the title text.
	 */
	public String getTitle();
	
}
