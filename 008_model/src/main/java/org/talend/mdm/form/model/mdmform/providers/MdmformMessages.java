/*
 * Holds the localized UI strings for the mdmform property editors as public static fields. When
 * the class is first loaded, the static initializer passes BUNDLE_NAME and this class to Eclipse
 * NLS. NLS reads the matching properties bundle and gives each field the value stored under a key
 * with the same name as the field. Callers then read the fields directly, so a field name must
 * stay identical to its key in the bundle or the lookup will not find it.
 */
package org.talend.mdm.form.model.mdmform.providers;

import org.eclipse.osgi.util.NLS;

public class MdmformMessages extends NLS {

	/**
	 * Base name of the resource bundle, resolved on the classpath as a properties file with
	 * locale-specific variants; renaming it without moving the file breaks every lookup in this
	 * class.
	 */
	private static final String BUNDLE_NAME = "org.talend.mdm.form.model.mdmform.providers.mdmformMessages"; //$NON-NLS-1$

	public static String LayoutContainerPropertiesEditionPart_PropertiesGroupLabel;

	public static String LayoutElementPropertiesEditionPart_PropertiesGroupLabel;

	public static String ModelElementPropertiesEditionPart_PropertiesGroupLabel;

	public static String PanelPropertiesEditionPart_PropertiesGroupLabel;

	public static String LayoutContainer_ReadOnly;

	public static String LayoutContainer_Part_Title;

	public static String LayoutElement_ReadOnly;

	public static String LayoutElement_Part_Title;

	public static String ModelElement_ReadOnly;

	public static String ModelElement_Part_Title;

	public static String Panel_ReadOnly;

	public static String Panel_Part_Title;

	/**
	 * Field and control labels follow the same rule as the group labels above: each field is
	 * filled from the bundle key with its exact name.
	 */
	public static String LayoutContainerPropertiesEditionPart_ChildrenLabel;

	public static String LayoutElementPropertiesEditionPart_Parent_Label;

	public static String ModelElementPropertiesEditionPart_Parent_Label;

	public static String ModelElementPropertiesEditionPart_MinOccursLabel;

	public static String ModelElementPropertiesEditionPart_MaxOccursLabel;

	public static String ModelElementPropertiesEditionPart_KeyLabel;

	public static String ModelElementPropertiesEditionPart_TypeLabel;

	public static String ModelElementPropertiesEditionPart_XpathLabel;

	public static String ModelElementPropertiesEditionPart_LabelLabel;
	
	public static String ModelElementPropertiesEditionPart_CanMoveLabel;

	public static String PanelPropertiesEditionPart_XpathLabel;

	public static String PanelPropertiesEditionPart_LabelLabel;

	public static String PanelPropertiesEditionPart_StyleLabel;

	public static String PropertiesEditionPart_DocumentationLabel;

	/**
	 * Messages for numeric field validation, one per Java number type, loaded the same way as the
	 * labels.
	 */
	public static String PropertiesEditionPart_IntegerValueMessage;

	public static String PropertiesEditionPart_FloatValueMessage;

	public static String PropertiesEditionPart_ShortValueMessage;

	public static String PropertiesEditionPart_LongValueMessage;

	public static String PropertiesEditionPart_ByteValueMessage;

	public static String PropertiesEditionPart_BigIntegerValueMessage;

	public static String PropertiesEditionPart_BigDecimalValueMessage;

	public static String PropertiesEditionPart_DoubleValueMessage;

	public static String PropertiesEditionPart_PropertiesGroupLabel;

	public static String PropertiesEditionPart_RequiredFeatureMessage;

	public static String PropertiesEditionPart_AddTableViewerLabel;

	public static String PropertiesEditionPart_EditTableViewerLabel;

	public static String PropertiesEditionPart_RemoveTableViewerLabel;

	public static String PropertiesEditionPart_AddListViewerLabel;

	public static String PropertiesEditionPart_RemoveListViewerLabel;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, MdmformMessages.class);
	}

	/**
	 * Private so the class is used only through its static fields and is never instantiated.
	 */
	private MdmformMessages() {
		//Empty Method
	}
}
