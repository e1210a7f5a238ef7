/*
 * Part-side accessors for a filler's HTML snippet text and the part's title.
 */
package org.talend.mdm.form.model.components.parts;

public interface FillerPropertiesEditionPart {

	
	public String getHtmlSnippet();

	
	public void setHtmlSnippet(String newValue);
	
	
	
	/**
	 * Returns the title text.
	 */
	public String getTitle();
	
}
