/*
 * Holds the keys that identify each editable property of the text field, combobox and filler
 * parts, grouped in nested Properties classes under one class per component.
 */
package org.talend.mdm.form.model.components.parts;

/**
 * Keys identifying the editable properties of the components views.
 */
public class ComponentsViewsRepository {



	/**
	 * Integer codes for the two kinds of part, SWT and form.
	 */
	public final static int SWT_KIND = 0;
	public final static int FORM_KIND = 1;


	
	public static class TextField {
		
		public static class Properties {
			/**
			 * Each key has the form "components::<component>::properties::<feature>". The editing
			 * component compares keys by reference, so callers pass the field itself rather than
			 * an equal string.
			 */
			public static String xpath = "components::TextField::properties::xpath";
	
			public static String label = "components::TextField::properties::label";
	
			public static String labelStyle = "components::TextField::properties::labelStyle";
	
			public static String valueStyle = "components::TextField::properties::valueStyle";
	
		}
	}
	
	public static class Combobox {
		
		public static class Properties {
			public static String xpath = "components::Combobox::properties::xpath";
	
			public static String label = "components::Combobox::properties::label";
	
			public static String labelStyle = "components::Combobox::properties::labelStyle";
	
			public static String valueStyle = "components::Combobox::properties::valueStyle";
	
		}
	}
	
	public static class Filler {
		
		public static class Properties {
			public static String htmlSnippet = "components::Filler::properties::htmlSnippet";
	
		}
	}
	
	

}
