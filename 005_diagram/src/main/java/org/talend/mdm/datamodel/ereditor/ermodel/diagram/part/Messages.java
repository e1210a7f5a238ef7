/*
 * Holds the localized user-interface strings as public static fields that the Eclipse NLS
 * mechanism fills in. When the class is first loaded, the static initializer reads the bundle
 * named "messages" and assigns each property value to the field of the same name. Code elsewhere
 * therefore just reads fields such as Messages.ValidateActionMessage. Renaming a field requires
 * renaming its key in the properties file too; otherwise NLS fills the field with its
 * missing-message text instead.
 */
package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    static {
        // Runs once at class load, before any field can be read; without it every field would stay
        // null. The name "messages" has no package prefix, so the bundle is looked up at the root
        // of this class's class loader, with locale-specific variants also considered.
        NLS.initializeMessages("messages", Messages.class); //$NON-NLS-1$
    }

    /**
     * The private constructor stops the class, which only holds static fields, from being
     * instantiated from outside.
     */
    private Messages() {
    }

    /**
     * Every field here must stay public, static and non-final so that NLS can assign it, and each
     * field name is also its lookup key in the bundle.
     */
    public static String CreateShortcutAction_OpenModelTitle;

    public static String CreateShortcutAction_WizardTitle;

    public static String ERmodelCreationWizardTitle;

    public static String ERmodelCreationWizard_DiagramModelFilePageTitle;

    public static String ERmodelCreationWizard_DiagramModelFilePageDescription;

    public static String ERmodelCreationWizardOpenEditorError;

    public static String ERmodelCreationWizardCreationError;

    public static String ERmodelCreationWizardPageExtensionError;

    /**
     * Prefixes such as ERmodelDocumentProvider_ or InitDiagramFile_ are plain text within the key
     * and do not change how NLS loads it.
     */
    public static String ERmodelDiagramEditorUtil_OpenModelResourceErrorDialogTitle;

    public static String ERmodelDiagramEditorUtil_OpenModelResourceErrorDialogMessage;

    public static String ERmodelDiagramEditorUtil_CreateDiagramProgressTask;

    public static String ERmodelDiagramEditorUtil_CreateDiagramCommandLabel;

    public static String ERmodelDocumentProvider_isModifiable;

    public static String ERmodelDocumentProvider_handleElementContentChanged;

    public static String ERmodelDocumentProvider_IncorrectInputError;

    public static String ERmodelDocumentProvider_NoDiagramInResourceError;

    public static String ERmodelDocumentProvider_DiagramLoadingError;

    public static String ERmodelDocumentProvider_UnsynchronizedFileSaveError;

    public static String ERmodelDocumentProvider_SaveDiagramTask;

    public static String ERmodelDocumentProvider_SaveNextResourceTask;

    public static String ERmodelDocumentProvider_SaveAsOperation;

    public static String InitDiagramFile_ResourceErrorDialogTitle;

    public static String InitDiagramFile_ResourceErrorDialogMessage;

    public static String InitDiagramFile_WizardTitle;

    public static String InitDiagramFile_OpenModelFileDialogTitle;

    public static String ERmodelNewDiagramFileWizard_CreationPageName;

    public static String ERmodelNewDiagramFileWizard_CreationPageTitle;

    public static String ERmodelNewDiagramFileWizard_CreationPageDescription;

    public static String ERmodelNewDiagramFileWizard_RootSelectionPageName;

    public static String ERmodelNewDiagramFileWizard_RootSelectionPageTitle;

    public static String ERmodelNewDiagramFileWizard_RootSelectionPageDescription;

    public static String ERmodelNewDiagramFileWizard_RootSelectionPageSelectionTitle;

    public static String ERmodelNewDiagramFileWizard_RootSelectionPageNoSelectionMessage;

    public static String ERmodelNewDiagramFileWizard_RootSelectionPageInvalidSelectionMessage;

    public static String ERmodelNewDiagramFileWizard_InitDiagramCommand;

    public static String ERmodelNewDiagramFileWizard_IncorrectRootError;

    public static String ERmodelDiagramEditor_SavingDeletedFile;

    public static String ERmodelDiagramEditor_SaveAsErrorTitle;

    public static String ERmodelDiagramEditor_SaveAsErrorMessage;

    public static String ERmodelDiagramEditor_SaveErrorTitle;

    public static String ERmodelDiagramEditor_SaveErrorMessage;

    public static String ERmodelElementChooserDialog_SelectModelElementTitle;

    public static String ShortcutCreationWizard_ReferencedElementSelectionPageName;

    public static String ShortcutCreationWizard_ReferencedElementSelectionPageTitle;

    public static String ShortcutCreationWizard_ReferencedElementSelectionPageDescription;

    public static String ShortcutCreationWizard_ReferencedElementSelectionPageMessage;

    public static String ShortcutCreationWizard_ReferencedElementSelectionPageEmptyError;

    public static String ShortcutCreationWizard_ReferencedElementSelectionPageInvalidError;

    public static String ModelElementSelectionPageMessage;

    public static String ValidateActionMessage;

    /**
     * The digits inside names such as Entity1CreationTool_title are part of the keys, so they must
     * match the bundle exactly.
     */
    public static String Ermodel1Group_title;

    public static String Entity1CreationTool_title;

    public static String Entity1CreationTool_desc;

    public static String Element2CreationTool_title;

    public static String Element2CreationTool_desc;

    public static String ForeignKey3CreationTool_title;

    public static String ForeignKey3CreationTool_desc;

    public static String SimpleType4CreationTool_title;

    public static String SimpleType4CreationTool_desc;

    public static String ComplexType5CreationTool_title;

    public static String ComplexType5CreationTool_desc;

    public static String TypeElement6CreationTool_title;

    public static String TypeElement6CreationTool_desc;

    public static String DiagramEditorActionBarAdvisor_DefaultFileEditorTitle;

    public static String DiagramEditorActionBarAdvisor_DefaultFileEditorMessage;

    public static String DiagramEditorActionBarAdvisor_DefaultEditorOpenErrorTitle;

    public static String DiagramEditorActionBarAdvisor_AboutDialogTitle;

    public static String DiagramEditorActionBarAdvisor_AboutDialogMessage;

    /**
     * Menu and window strings are loaded like all the others; a key missing from the bundle leaves
     * its field holding a generated missing-message text rather than null.
     */
    public static String ApplicationMenuName_File;

    public static String ApplicationMenuName_Edit;

    public static String ApplicationMenuName_Window;

    public static String ApplicationMenuName_Help;

    public static String ApplicationMenuName_New;

    public static String DiagramEditorWorkbenchWindowAdvisor_Title;

    public static String WizardNewFileCreationPage_FileLabel;

    public static String WizardNewFileCreationPage_BrowseButton;

    public static String WizardNewFileCreationPage_SelectNewFileDialog;

    public static String WizardNewFileCreationPage_EmptyFileNameError;

    public static String WizardNewFileCreationPage_InvalidFileNameError;

    public static String EntityContainerEntityContainerCompartmentEditPart_title;

    public static String EntityElementListCompartmentEditPart_title;

    public static String TypeContainerTypeContainerCompartmentEditPart_title;

    public static String ComplexTypeTypeElementListCompartmentEditPart_title;

    public static String CommandName_OpenDiagram;

    public static String MessageFormatParser_InvalidInputError;

    public static String ERmodelModelingAssistantProviderTitle;

    public static String ERmodelModelingAssistantProviderMessage;

}
