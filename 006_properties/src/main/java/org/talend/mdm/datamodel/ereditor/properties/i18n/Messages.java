/*
 * Holds the plugin's UI strings as public static fields that Eclipse NLS fills from a properties
 * bundle when the class is first loaded. Code reads a text directly as Messages.X, with no lookup
 * call and no instance. Field names are the bundle keys, so adding, renaming or removing a field
 * must be mirrored in the properties file.
 */
package org.talend.mdm.datamodel.ereditor.properties.i18n;

import org.eclipse.osgi.util.NLS;

/**
 * Suppresses warnings about string literals that are not externalized, such as the bundle name
 * below.
 */
@SuppressWarnings("nls")
public class Messages extends NLS {

    /**
     * Base name loaded through the class loader: messages.properties in the i18n package, plus
     * locale variants such as messages_de.properties that NLS picks for the running locale.
     */
    private static final String BUNDLE_NAME = "org.talend.mdm.datamodel.ereditor.properties.i18n.messages"; //$NON-NLS-1$

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private so the class is never instantiated; all access goes through the static fields.
     */
    private Messages() {
    }

    /**
     * Every field from here down must stay public, static, non-final and without an initializer.
     * NLS assigns them by reflection in the static block above, and an initializer would run after
     * that block and overwrite the loaded text. A field with no matching key gets a
     * missing-message placeholder rather than null.
     */
    public static String Common_Add;

    public static String Common_Copy;

    public static String Common_Del;

    public static String Common_Down;

    public static String Common_Error;

    public static String Common_Movedown;

    public static String Common_Moveup;

    public static String Common_Name;

    public static String Common_Paste;

    public static String Common_Remove;

    public static String Common_RemoveAll;

    public static String Common_Type;

    public static String Common_Up;

    public static String Common_Warning;

    /**
     * From here the text before the underscore is part of the key itself, so it must match the
     * properties file exactly, including case.
     */
    public static String AbstractAccessRightSectionBlock_Roles;

    public static String AbstractSectionBlock_ReadOnly;

    public static String AccessRight_No;

    public static String AccessRight_NoCreate;

    public static String AccessRight_NoLogic;

    public static String AccessRight_NoPhysical;

    public static String AccessRight_Write;

    public static String AccessRight_SetRoleRecursively;

    public static String AccessRight_NoAdd;

    public static String AccessRight_NoRemove;

    public static String AutoExpandBlock_AutoExpand;

    public static String ComplexTypeExtendTypeSectionBlock_extend;

    public static String ElementReferenceSectionBlock_Reference;

    public static String ElementRuleSection_DefaultValue;

    public static String ElementRuleSection_VisibleRule;

    public static String ElementTypeSectionBlock_anonymousType;

    public static String ElementTypeSectionBlock_ChangeType;

    public static String EntityKeyConfigComposite_AddANewKey;
    /**
     * Declaration order and spacing have no effect on loading; each field is matched to its key by
     * name alone.
     */
    public static String EntityKeyConfigComposite_SelectOneField;

    public static String EntityKeyConfigComposite_WarningMsg;

    public static String EntityKeySectionBlock_AddANewKey;

    public static String EntityKeySectionBlock_AddField;

    public static String EntityKeySectionBlock_AddKey;

    public static String EntityKeySectionBlock_DeleteFields;

    public static String EntityKeySectionBlock_DeleteKeys;

    public static String EntityKeySectionBlock_EditField;

    public static String EntityKeySectionBlock_ElementAlreadyHasUniqueKey;

    public static String EntityKeySectionBlock_Fields;

    public static String EntityKeySectionBlock_keyAlreadyExist;

    public static String EntityKeySectionBlock_KeyDefinition;

    public static String EntityKeySectionBlock_KeyName;

    public static String EntityKeySectionBlock_KeyNameCannotEmpty;

    public static String EntityKeySectionBlock_MustAtLeastOneField;

    public static String EntityKeySectionBlock_SelectOneField;

    public static String EntityKeySectionBlock_Selector;

    public static String EntityKeySectionBlock_UniqueKeyMustEqualEntityName;

    public static String EntityKeySectionBlock_Warning;

    public static String EntityRuleSection_MatchRule;

    public static String EntityRuleSection_ValidationRule;

    /**
     * NLS matches keys case-sensitively, so the capital letters in this prefix must appear the
     * same way in the properties file.
     */
    public static String ERSchematronExpressBuilder_Categories;

    public static String ERSchematronExpressBuilder_Clear;

    public static String ERSchematronExpressBuilder_Expression;

    public static String ERSchematronExpressBuilder_Function;
    
    public static String ERSchematronExpressBuilder_Help;

    public static String ForeignKeyConfigSectionBlock_allowIntegrity;

    public static String ForeignKeyConfigSectionBlock_enforceIntegrity;

    public static String ForeignKeyConfigSectionBlock_renderMainTab;

    public static String ForeignKeySectionBlock_selectFK;

    /**
     * Renaming a field means renaming its properties key and every reference in code together.
     * Renaming only one side shows the placeholder text instead of the message.
     */
    public static String IdentityConstraintInputDialog_FieldCannotContainerEmptyChar;

    public static String IdentityConstraintInputDialog_FieldName;

    public static String IdentityConstraintInputDialog_KeyCannotContainerEmptyChar;

    public static String IdentityConstraintInputDialog_KeyName;

    public static String IdentityConstraintInputDialog_Type;

    public static String InfoComposite_selectXPath;

    public static String InfoComposite_XPath;

    public static String LookupFieldsSection_lookupFields;

    public static String MainSection_description;

    public static String OccurenceSectionBlock_Max;

    public static String OccurenceSectionBlock_Min;

    public static String OccurenceSectionBlock_Occurence;

    public static String OccurenceSectionBlock_OccurenceMaximumGreaterThanMinimum;

    public static String PresentationFKInfoSectionBlock_ColXPath;

    public static String PresentationFKInfoSectionBlock_ToolTip_SelectXPath;

    public static String PresentationSection_descriptions;

    public static String PresentationSection_displayFormat;

    public static String PresentationSection_facetMessage;

    public static String PresentationSection_labels;

    public static String PresentationSection_PKInfo;

    public static String RelationshipSection_foreignKey;

    public static String RelationshipSection_foreignKeyFilter;

    public static String RelationshipSection_foreignKeyInfos;

    public static String SelectXPathComposite_DataModels;

    public static String SelectXPathComposite_Filter;

    public static String SelectXPathComposite_XPath;

    public static String SimpleTypeBasetypeSectionBlock_BaseType;

    public static String SimpleTypeBasetypeSectionBlock_BuildInTypes;

    public static String SimpleTypeBasetypeSectionBlock_CustomTypes;

    public static String SimpleTypeFacetSectionBlock_Facet;

    public static String SimpleTypeFacetSectionBlock_Value;

    /**
     * New keys can go anywhere in the class, as long as the properties file gains a line with the
     * same key.
     */
    public static String ValidationRuleContentComposite_BuildRule;
}
