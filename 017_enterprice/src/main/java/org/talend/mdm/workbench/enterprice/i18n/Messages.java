/*
 * Holds the translated user-interface strings for this plug-in as public static fields that
 * Eclipse NLS fills in once, when the class is initialized. The static initializer loads the
 * properties bundle named by BUNDLE_NAME for the current locale and assigns each field the value
 * whose key equals the field's name. Any code that reads a field triggers that initialization
 * first, so a field is never read before it is loaded. Strings with placeholders are completed at
 * run time through bind, and the class itself is never instantiated.
 */
package org.talend.mdm.workbench.enterprice.i18n;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    /**
     * Base name of the bundle, resolved on the classpath as a messages.properties file in the i18n
     * package, with locale variants such as messages_de.properties chosen ahead of it; it carries
     * no file extension.
     */
    private static final String BUNDLE_NAME = "org.talend.mdm.workbench.enterprice.i18n.messages"; //$NON-NLS-1$

    /**
     * The leading underscore is part of the key, so _Error and Error further down are separate
     * entries that may hold different texts; each must exist in the properties file under exactly
     * that spelling.
     */
    public static String _Error;

    public static String ActionOnSystemRecordDisabled;

    public static String Apply;

    public static String Cancel;

    public static String CannotResolveUrl;

    public static String ContextParam;

    /**
     * Names containing XX are keys as they stand. Lookup is by the exact, case-sensitive field
     * name, so renaming a field here without renaming its key in every locale file leaves it with
     * the NLS missing-message placeholder instead of the translation.
     */
    public static String CreateJobXX_CreateXUrl;

    public static String DataClusterCompositeExAdapter_showTaskId;

    public static String DataClusterCompositeExAdapter_taskId;

    public static String DataClusterStagingBrowserMainPage_recordAccessDisabled;

    public static String DataClusterStagingBrowserMainPage_StagingAreaNotAvalable;

    public static String DataClusterStagingBrowserMainPage_stagingDataContainerBrowserTitle;

    public static String DefaultValueSection_DefaultValue;

    public static String Delete;

    public static String Disabled;

    public static String Warning;

    /**
     * Field order carries no meaning, since NLS matches every field by name through reflection.
     * New fields may be added anywhere, but they must stay public, static and non-final so the
     * initializer can assign them.
     */
    public static String SetRolesNoCreateAccess;

    public static String SaveResource;

    public static String SimulateMatchAction_errorToGetRecordContent;

    public static String SimulateMatchAction_matchSimulation;

    public static String SimulateMatchAction_notBelongToSameEntity;

    public static String SimulateMatchAction_requireAtLeastTwoRecords;

    public static String SimulateHelper_errorToMatchRecords;

    public static String SimulateHelper_atLeastOneRecordNotValid;

    public static String SimulateHelper_editRecords;

    public static String SimulateHelper_requiredAtLeastTwoRecords;

    public static String EditRecordDialog_editRecords;

    public static String EditRecordDialog_rerunSimulation;

    public static String MatchResultDialog_detailsColumn;

    public static String MatchResultDialog_editSelectedRecords;

    public static String MatchResultDialog_groupColumn;

    public static String MatchResultDialog_matchResult;

    /**
     * The upper-case suffixes in the MatchData keys are matched literally, like every other name.
     */
    public static String MatchData_ATTR_SCORE;

    public static String MatchData_CONFIDENCE;

    public static String MatchData_GID;

    public static String MatchData_GRP_SIZE;

    public static String MatchData_SCORE;

    public static String MatchDetailContentDialog_matchDetail;

    public static String ModifiedSavechanges;

    public static String UnableEditAnnotation;

    public static String UploadCustomXX_CustomeTypeName;

    public static String UploadCustomXX_ErrorMsg;

    public static String UploadCustomXX_FilePath;

    public static String UploadCustomXX_Upload;

    public static String UploadCustomXX_UploadCType;

    public static String UploadCustomXX_UploadCustomType;

    public static String Url;

    public static String EditTaskIdAction_editRecordTaskId;

    public static String EditTaskIdAction_editTaskId;

    public static String EditTaskIdAction_errorMsgSavingRecord;

    public static String EditTaskIdAction_errorSavingRecord;

    public static String EditTaskIdAction_inputTaskId;

    public static String Error;

    public static String ErrorText;

    public static String ErrorSetNoCreateAccess;

    public static String Jobs;

    public static String Name;

    public static String Ok;

    public static String Open;

    public static String OpenJob;

    public static String Remove;

    public static String ResourceAvaiXX_LoadingResources;

    public static String ResourceAvaiXX_LoadingResourcesForCustom;

    public static String ResourceAvaiXX_LoadingResourcesForModel;

    public static String ResourceAvaiXX_LoadingResourcesForPic;

    public static String ResourceAvaiXX_UserCancel;

    public static String RoleAccessComposite_Roles;

    public static String RoleAccessComposite_SetRoleRecursively;

    public static String RoleAccessNoSection_NoAccess;

    public static String RoleAccessWriteSection_WriteAccess;

    public static String RoleAccessXX_ExceptionInfo;

    public static String RoleAccessXX_MsgHeader;

    public static String RoleAccessXX_NoCreateAccess;

    public static String RoleAccessXX_NoLogicalDelAccess;

    public static String RoleAccessXX_NoLogicDel;

    public static String RoleAccessXX_NoPhysicalDel;

    public static String RoleAccessXX_NoPhysicalDelAccess;

    public static String RoleAvaiXX_LoadingRoles;

    public static String RoleMainPage_Acess;

    public static String RoleMainPage_Add;

    public static String RoleMainPage_AdditionalXPath;

    public static String RoleMainPage_AdminPermissions;

    public static String RoleMainPage_AnnotationTitle;

    public static String RoleMainPage_Desc;

    public static String RoleMainPage_ErrorCommitPage;

    public static String RoleMainPage_ErrorRefreshPage;

    public static String RoleMainPage_ErrorRefreshPageMsg;

    public static String RoleMainPage_ExceptionInfo2;

    public static String RoleMainPage_InstanceName;

    public static String RoleMainPage_MenuEntryLocation;

    public static String RoleMainPage_ObjectType;

    public static String RoleMainPage_ParamOfInstance;

    public static String RoleMainPage_ParentEntryID;

    public static String RoleMainPage_Permissions;

    public static String RoleMainPage_PositionInPMenu;

    public static String RoleMainPage_RAndW;

    public static String RoleMainPage_ReadOnly;

    public static String RoleMainPage_Role;

    public static String RoleMainPage_RWPermissions;

    public static String RoleMainPage_Selected;

    public static String RolesText;

    public static String ValidationRuleComposite_AddTip;

    public static String ValidationRuleComposite_AddValidRule;

    public static String ValidationRuleComposite_Name;

    public static String ValidationRuleComposite_RemoveTip;

    public static String ValidationRuleComposite_ValidRuleName;

    public static String ValidationRuleSection_ValidRule;

    public static String ValidationRuleXX_BuildValidRuleExpression;

    public static String ValidationRuleXX_ContextXPath;

    public static String ValidationRuleXX_Expression;

    public static String ValidationRuleXX_Message;

    public static String ValidationRuleXX_newXPath;

    public static String ValidationRuleXX_Type;

    public static String ValidationRuleXX_ValidRule;

    public static String Value;

    public static String VisibleRuleSection_VisibleRule;

    /**
     * The trailing 6 is part of the key name and must appear in the properties file as written.
     */
    public static String XSDDeleteValidationRulesAction_6;

    public static String XSDDeleteValidationRulesAction_AreYouWantToDel;

    public static String XSDDeleteValidationRulesAction_Confirm;

    public static String XSDDeleteValidationRulesAction_DelAllRules;

    public static String XSDDeleteValidationRulesAction_ErrorRemoveElement;

    public static String XSDDeleteXX_DelValidRuleText;

    public static String XSDDeleteXX_ErrorDelValidRule;

    public static String XSDLogicalXX_ActionText;

    public static String XSDLogicalXX_DialogTitle;

    public static String XSDLogicalXX_Error;

    public static String XSDLogicalXX_ErrorMsg;

    public static String XSDLogicalXX_ExceptionInfo;

    public static String XSDLogicalXX_Roles;

    public static String XSDPhysicalXX_DialogTitle;

    public static String XSDPhysicalXX_Error;

    public static String XSDPhysicalXX_ErrorInfo;

    public static String XSDPhysicalXX_ExceptionInfo;

    public static String XSDPhysicalXX_RoleNoPhyDelAccess;

    public static String XSDPhysicalXX_Roles;

    public static String XSDSetXX_AddValidRule;

    public static String XSDSetXX_Error;

    public static String XSDSetXX_ErrorSetValidRule;

    public static String XSDSetXX_SetValidRule;

    public static String XSDSetXX_SetValidRules;

    public static String XSDSetXX_UnableEditAnnotation;

    public static String XSDSetXX_UnableEditTypeAnnotation;

    public static String XSDSetXX_ValidRuleName;

    public static String XSDSetXX_WarnBlankName;

    public static String XSDSetXX_WarnDuplicatedName;

    /**
     * Warning near the top and XSDSetXX_Warning here are separate keys, so editing one text in the
     * bundle leaves the other unchanged.
     */
    public static String XSDSetXX_Warning;

    // CreateJobExePathComposite
    public static String CreateJobExePathComposite2_serverDef;

    /**
     * These keys carry the Composite2 spelling, and the properties file must use that spelling
     * rather than the name in the comment above.
     */
    public static String CreateJobExePathComposite2_name;

    public static String CreateJobExePathComposite2_version;

    public static String CreateJobExePathComposite2_btnSeeAsTree_text;

    public static String CreateJobExePathComposite2_btnSeeAsTable_text;

    public static String CreateJobExePathComposite2_onlyShowDeployedJob;

    public static String CreateJobExePathComposite2_searchMsg;

    public static String Add;

    public static String SelectWorkflowXX_SelectWorkflow;

    public static String WorkflowAccessCommitHandler_CommitValidationError;

    public static String WorkflowAccessSection_WorkflowAccess;

    public static String WorkflowAccessXX_AccessRights;

    public static String WorkflowAccessXX_ExceptionInfo1;

    public static String WorkflowAccessXX_ExceptionInfo2;

    public static String WorkflowAccessXX_ExceptionInfo3;

    public static String WorkflowAccessXX_ExceptionInfo4;

    public static String WorkflowAccessXX_ExceptionInfo5;

    public static String WorkflowAccessXX_ExceptionInfo6;

    public static String WorkflowAccessXX_ExceptionInfo7;

    public static String WorkflowAccessXX_Roles;

    public static String WorkflowAccessXX_SetRoleRecursively;

    public static String WorkflowAccessXX_Workflow;

    public static String WorkflowTriggerSheetPage_AddMultiple;

    public static String WorkflowTriggerSheetPage_DeleteItem;

    public static String WorkflowTriggerSheetPage_Password;

    public static String WorkflowTriggerSheetPage_SelectMultipleXPath;

    public static String WorkflowTriggerSheetPage_User;

    public static String WorkflowUtil_CheckBonitaServerAndUsers;

    public static String WorkflowUtil_Confirm;

    public static String WorkflowUtil_DefaultErrorMessage;

    public static String WorkflowUtil_errorImportWorkFlow;

    public static String WorkflowUtil_processActivatedWarn;

    public static String WorkflowUtil_processDeployedWarn;

    /**
     * Keys may start with a lower-case letter, and lookup does not alter case, so buildInVarLabel
     * and the entries after it must appear in the bundle in exactly this form.
     */
    public static String buildInVarLabel;

    public static String dataModelLabel;

    public static String dataModelTooltip;

    public static String processGroup;

    public static String processId;

    public static String processVersion;

    public static String selectWorkflowTLabel;

    public static String varGroupLabel;

    public static String GenerateWorkflowWizard_title;

    public static String GenerateWorkflowWizard_desc;

    public static String GenerateWorkflowWizard_name;

    public static String GenerateWorkflowWizard_roles;

    public static String GenerateWorkflowWizard_generateProcess;

    public static String GenerateWorkflowWizard_invalidName;

    /**
     * Values are read only once, during class initialization, so a locale change made after this
     * class is first used does not reload any of these strings.
     */
    public static String GenerateWorkflowWizard_noRole;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private so that the class is used only through its static fields and bind; NLS assigns those
     * fields without needing an instance.
     */
    private Messages() {
    }

    /**
     * Delegates to NLS.bind, which substitutes the bindings in order into numbered placeholders.
     * For example, the message "Cannot open {0}" bound with "report.xml" gives "Cannot open
     * report.xml". Pass one of the fields above as message so that the translated text, not a
     * literal, is formatted.
     */
    public static String bind(String message, String... bindings) {
        return NLS.bind(message, bindings);
    }
}
