/*
 * Holds the translated texts of the enterprise repository UI as public static strings. When the
 * class loads, the static block has NLS fill each field with the value of the key of the same name
 * in the messages bundle of this package, so a field name and its bundle key must match exactly,
 * and renaming one without the other leaves the field without its text. Callers read the fields
 * directly or pass them to bind, which fills the {0} and {1} placeholders, as
 * CreateBeforeProcessAction does with the process type and name.
 */
package org.talend.mdm.repository.enterprise.i18n;

import org.eclipse.osgi.util.NLS;

public class MessagesE extends NLS {

    /**
     * Base name of the properties bundle, resolved through the class loader of MessagesE.
     */
    private static final String BUNDLE_NAME = "org.talend.mdm.repository.enterprise.i18n.messages"; //$NON-NLS-1$

    public static String BlockingKeyTableComposite_add;

    public static String BlockingKeyTableComposite_blockingKeys;

    public static String BlockingKeyTableComposite_remove;

    public static String CreateJobTemplateWizardPage_btnText;

    public static String CreateJobTemplateWizardPage_createJobAutomaticaly;

    public static String CreateJobTemplateWizardPage_createTemplateJob;

    public static String CreateJobTemplateWizardPage_desc;

    public static String CreateJobTemplateWizardPage_willnotCreateJob;

    public static String ExportRepositoryObjectCheckTreeViewerExAdapter_allDependencyBunLabel;

    public static String ExportRepositoryObjectCheckTreeViewerExAdapter_countLabel;

    public static String ExportRepositoryObjectCheckTreeViewer_dependencyBunLabel;

    public static String MDMGenerateWorkflowDefaultTransformerAction_ConfirmGenerateProcess;

    public static String MDMGenerateWorkflowDefaultTransformerAction_GenerateProcess;

    public static String MDMGenerateWorkflowDefaultTransformerAction_selectEntity;

    public static String MDMGenerateXX_GenerateWCProcess;

    public static String MDMTisTableViewer_SelectMultiXPath;

    public static String MDMWorkflowUtil_confirmOverwrite;

    public static String MDMWorkflowUtil_warningProcessExist;

    public static String MDMWorkflowUtil_warningProcessExistAndOpen;

    public static String MDMMatchRuleEditor_algorithm;

    public static String MapInfoTableComposite_elementNotExist;

    public static String MapInfoTableComposite_errXpathExist;

    public static String MapInfoTableComposite_notExistKey;

    public static String MapInfoTableComposite_requiredXpath;

    public static String MatchKeyMapInfoComposite_matchKey;

    public static String MatchRuleMapInfoComposite_Column;

    public static String MatchRuleMapInfoComposite_MatchRulePageNamePrefix;

    public static String MatchRuleMapInfoComposite_NotTSwooshObjMsg;

    public static String MatchRuleMapInfoComposite_RemoveNonExistColumn;

    public static String MatchRuleMapInfoComposite_SurvivorshipRuleColumnNotExist;

    public static String MatchRuleMapInfoComposite_XPath;

    public static String MatchRuleMapInfoComposite_entityName;

    public static String MatchRuleMapInfoComposite_machSurvivorshipColumn;

    public static String MatchRuleMapInfoComposite_mapMatchKey;

    public static String MatchRuleMapInfoComposite_openMatchRule;

    public static String MatchRuleMapInfoComposite_selectMatchRule;

    public static String NewWorkflowAction2_title;

    public static String SyncProcWorker_SyncWorkkflowError;

    public static String WorkflowImportHandler_migratingFormsJobName;

    public static String WorkflowImportHandler_migratingWorkflowWorkunitName;

    public static String WorkflowImportHandler_procNotFound;

    public static String WorkflowImportHandler_versionNotSupported;

    public static String WorkflowInteractiveHandler_NotFoundWorkflow;

    public static String WorkflowInteractiveHandler_deployFail;

    public static String WorkflowInteractiveHandler_deploySuccessful;

    public static String WorkflowInteractiveHandler_exportToMDM;

    public static String WorkflowInteractiveHandler_label;

    public static String SeverityCountWidget_counts;

    public static String CreateNormalProcessAction_description;

    public static String CreateBeforeProcessAction_description;

    static {
        // Runs once, on first use of the class, so every field is set before a caller can read it;
        // a field with no key in the bundle gets a missing-message text from NLS instead of
        // staying null.
        NLS.initializeMessages(BUNDLE_NAME, MessagesE.class);
    }

    /**
     * Only the static fields are used, so no instance is ever needed.
     */
    private MessagesE() {
    }
}
