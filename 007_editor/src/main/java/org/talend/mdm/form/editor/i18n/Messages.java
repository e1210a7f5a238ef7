/*
 * Holds the editor's translatable strings as public static fields that Eclipse NLS fills from the
 * messages bundle when the class loads; each field name is a key in that bundle.
 */
package org.talend.mdm.form.editor.i18n;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the custom form editor.
 */
public class Messages extends NLS {

    private static final String BUNDLE_NAME = "org.talend.mdm.form.editor.i18n.messages"; //$NON-NLS-1$

    public static String MDMCustomFormEditor_SavingCustomLayout;

    public static String MDMCustomFormEditor_resetContent;

    public static String MDMCustomFormEditor_resetDefaults;

    public static String MDMCustomFormEditor_resetTitle;

    public static String MdmFormCreateComboxFeature_itemType;

    public static String MdmFormCreateComboxFeature_typeDescription;

    public static String MdmFormCreateFillerFeature_Filler;

    public static String MdmFormCreateFillerFeature_addFiller;

    public static String MdmFormCreatePanelFeature_addColumn;

    public static String MdmFormCreatePanelFeature_column;

    public static String MdmFormCreateTextFieldFeature_addElement;

    public static String MdmFormCreateTextFieldFeature_element;

    static {
        // Runs once on class load and gives each public static String the bundle entry with its
        // name.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
