/*
 * Variant of the workflow-generation action that can run without a data model page. It stores a
 * workbench part and an optionally injected element declaration, and its overrides use these in
 * place of the superclass lookups. When they are unset, the shell, editor part and selected
 * element fall back to the superclass. The wizard it builds is the repository variant, fed with
 * the main page of the current editor.
 */
package org.talend.mdm.repository.enterprise.ui.actions.workflow;

import com.amalto.workbench.editors.DataModelMainPage;
import com.amalto.workbench.editors.xsdeditor.XSDEditor;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.xsd.XSDElementDeclaration;
import org.talend.mdm.repository.enterprise.ui.wizards.workflow.GenerateWorkflowWizardR;
import org.talend.mdm.workbench.enterprice.actions.GenerateWorkflowViewAction;
import org.talend.mdm.workbench.enterprice.dialog.GenerateWorkflowWizard;
import org.talend.mdm.workbench.enterprice.services.IGenerateWorkflowService;

public class GenerateWorkflowViewActionR extends GenerateWorkflowViewAction implements IGenerateWorkflowService {

    /**
     * The shell and editor are taken from this part when it is set. The no-argument constructor
     * fills it from the active page, or callers set it through setWorkbenchPart.
     */
    private IWorkbenchPart workbenchPart;

    private XSDElementDeclaration selectedXSDElementDeclaration;

    public void setWorkbenchPart(IWorkbenchPart workbenchPart) {
        this.workbenchPart = workbenchPart;
    }

    public GenerateWorkflowViewActionR(DataModelMainPage p) {
        super(p);
    }

    /**
     * Passes a null page to the superclass and captures the active part instead. If no window or
     * page is open, the field stays null and every getter falls back to the superclass.
     */
    public GenerateWorkflowViewActionR() {
        super(null);
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window != null) {
            IWorkbenchPage activePage = window.getActivePage();
            if (activePage != null) {
                workbenchPart = activePage.getActivePart();
            }
        }
    }

    @Override
    protected GenerateWorkflowWizard getGenerateWorkflowWizard(XSDElementDeclaration elementDecl) {

        // The editor part is cast to XSDEditor, so getEditorPart must return an XSD editor
        // whenever a wizard is requested; otherwise a ClassCastException is thrown.
        GenerateWorkflowWizard wizard = new GenerateWorkflowWizardR(((XSDEditor) getEditorPart()).getdMainPage());
        wizard.setXSDElementDeclaration(elementDecl);
        return wizard;
    }

    @Override
    protected Shell getShell() {
        if (workbenchPart != null) {
            return workbenchPart.getSite().getShell();
        }
        return super.getShell();
    }

    @Override
    protected MultiPageEditorPart getEditorPart() {
        if (workbenchPart != null) {
            // The stored part is cast without a check, so it must be a multi-page editor.
            return (MultiPageEditorPart) workbenchPart;
        }
        return super.getEditorPart();
    }

    public void setSelectedXSDElementDeclaration(XSDElementDeclaration selectedXSDElementDeclaration) {
        this.selectedXSDElementDeclaration = selectedXSDElementDeclaration;
    }

    @Override
    protected XSDElementDeclaration getSelectedXSDElementDeclaration() {
        if (selectedXSDElementDeclaration != null) {
            return selectedXSDElementDeclaration;
        }
        return super.getSelectedXSDElementDeclaration();
    }

}
