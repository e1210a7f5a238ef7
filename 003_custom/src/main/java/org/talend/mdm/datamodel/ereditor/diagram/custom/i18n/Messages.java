/*
 * Holds the plug-in's localized UI strings. When the class is loaded, NLS.initializeMessages reads
 * the properties bundle named by BUNDLE_NAME and assigns each public static String field the value
 * of the key with the same name. A field whose key is missing gets a missing-message text instead
 * of its string, so adding a field needs a matching key, and renaming one needs the key renamed as
 * well.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.i18n;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    /**
     * Base name of the properties files; locale variants are found by suffix on this name, for
     * example messages_fr.properties for French.
     */
    private static final String BUNDLE_NAME = "org.talend.mdm.datamodel.ereditor.diagram.custom.i18n.messages"; //$NON-NLS-1$

    /**
     * Every field below stays null until the static initializer at the end has run, and the
     * initializer runs as soon as the class is first used.
     */
    public static String Common_BuiltInType;

    public static String Common_CustomType;

    public static String Common_Name;

    public static String Common_invalidName;

    public static String Common_unbounded;

    public static String ComplexTypeDialog_abstract;

    public static String ComplexTypeDialog_all;

    public static String ComplexTypeDialog_choice;

    public static String ComplexTypeDialog_extendType;

    public static String ComplexTypeDialog_groupName;

    public static String ComplexTypeDialog_sequence;

    public static String ComplexTypeElementWizardPage_inputTypeName;

    public static String CustomElementRefFKEntityItemSemanticEditPolicy_deleteConfirm;

    public static String EntityDialog_entityName;

    public static String EntityDialog_title;

    public static String ForeignKeyDialog_allowIntegrity;

    public static String ForeignKeyDialog_enforceIntegrity;

    public static String ForeignKeyDialog_refEntity;

    public static String ForeignKeyDialog_renderMainTab;

    public static String ForeignKeyDialog_selectReferenceEntity;

    public static String ForeignKeyDialog_this_title;

    /**
     * Field names must match bundle keys character for character, including spellings such as
     * wrapFiled and NameIsEmpth, so a spelling changed here must also be changed in every
     * properties file.
     */
    public static String ForeignKeyDialog_wrapFiled;

    public static String ForeignKeyDialog_wrapperFiledName;

    public static String GenerateWorkflowHandler_Label;

    public static String SimpleElementWizardPage_description;

    public static String SimpleTypeElementWizardPage_CustomTypeName;

    public static String SimpleTypeElementWizardPage_CustomTypeNameInvalid;

    public static String SimpleTypeElementWizardPage_NameIsEmpth;

    public static String SimpleTypeElementWizardPage_description;

    public static String SimpleTypeElementWizardPage_group_text;

    public static String SimpleTypeElementWizardPage_inherit;

    public static String SimpleTypeElementWizardPage_maxOccurrence;

    public static String SimpleTypeElementWizardPage_minOccurrence;

    public static String SimpleTypeElementWizardPage_name;

    public static String SimpleTypeElementWizardPage_refName;

    static {
        // Fills the fields by reflection, using their names as keys.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * The class only groups the string fields and is never instantiated.
     */
    private Messages() {
    }
}
