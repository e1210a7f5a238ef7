/*
 * Holds the localized labels, group titles, part titles and read-only tooltips for the combobox,
 * filler and textfield editing parts. When the class loads, its static block has NLS fill each
 * public static String field from the properties bundle by matching the field name to a key.
 */
package org.talend.mdm.form.model.components.providers;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the components parts.
 */
public class ComponentsMessages extends NLS {

    /**
     * Base name of the properties bundle, resolved on the classpath; it must follow the bundle
     * file if that file is moved or renamed.
     */
    private static final String BUNDLE_NAME = "org.talend.mdm.form.model.components.providers.componentsMessages"; //$NON-NLS-1$

    public static String ComboboxPropertiesEditionPart_LabelLabel;

    public static String ComboboxPropertiesEditionPart_LabelStyleLabel;

    public static String ComboboxPropertiesEditionPart_PropertiesGroupLabel;

    public static String ComboboxPropertiesEditionPart_ValueStyleLabel;

    public static String ComboboxPropertiesEditionPart_XpathLabel;

    public static String Combobox_Part_Title;

    public static String Combobox_ReadOnly;

    public static String FillerPropertiesEditionPart_HtmlSnippetLabel;

    public static String FillerPropertiesEditionPart_PropertiesGroupLabel;

    public static String Filler_Part_Title;

    /**
     * Tooltip that setHtmlSnippet shows on the filler textarea when the property is read-only.
     */
    public static String Filler_ReadOnly;

    public static String TextFieldPropertiesEditionPart_LabelLabel;

    public static String TextFieldPropertiesEditionPart_LabelStyleLabel;

    public static String TextFieldPropertiesEditionPart_PropertiesGroupLabel;

    public static String TextFieldPropertiesEditionPart_ValueStyleLabel;

    public static String TextFieldPropertiesEditionPart_XpathLabel;

    public static String TextField_Part_Title;

    public static String TextField_ReadOnly;

    static {
        // Runs once, at class load. Field names must equal the bundle keys exactly, so renaming a
        // field without renaming its key leaves that field without its translation.
        NLS.initializeMessages(BUNDLE_NAME, ComponentsMessages.class);
    }

    /**
     * The private constructor stops instances from being made, because only the static fields are
     * used.
     */
    private ComponentsMessages() {
    }
}
