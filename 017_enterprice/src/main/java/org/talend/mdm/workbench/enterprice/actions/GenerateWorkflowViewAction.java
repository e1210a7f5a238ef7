/*
 * Opens the workflow wizard from a data model page. run hands off to doRun, which reads the page's
 * current selection, keeps its first element only if it is an XSD element declaration, and opens a
 * wizard dialog in the page's shell on it. The wizard gets the page and the server root of the
 * page's object, then the chosen declaration. The getters are protected, so a subclass can
 * override where the wizard, shell and selection come from.
 */
package org.talend.mdm.workbench.enterprice.actions;

import com.amalto.workbench.editors.DataModelMainPage;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.xsd.XSDElementDeclaration;
import org.talend.mdm.workbench.enterprice.dialog.GenerateWorkflowWizard;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

/**
 * Generates a workflow for the entity selected in a data model page, through the workflow wizard.
 */
public class GenerateWorkflowViewAction extends Action {

    protected DataModelMainPage page;

    public GenerateWorkflowViewAction(DataModelMainPage page) {
        super(Messages.GenerateWorkflowWizard_title);
        this.page = page;
    }

    @Override
    public void run() {
        doRun();
    }

    /** Opens the wizard on the selected entity; nothing happens without one. */
    public void doRun() {
        XSDElementDeclaration elementDecl = getSelectedXSDElementDeclaration();
        if (elementDecl == null) {
            return;
        }
        new WizardDialog(getShell(), getGenerateWorkflowWizard(elementDecl)).open();
    }

    protected GenerateWorkflowWizard getGenerateWorkflowWizard(XSDElementDeclaration elementDecl) {
        // The wizard is bound to the server root of the page's object; the declaration is set only
        // after construction.
        GenerateWorkflowWizard wizard = new GenerateWorkflowWizard(page, page.getXObject().getServerRoot());
        wizard.setXSDElementDeclaration(elementDecl);
        return wizard;
    }

    protected Shell getShell() {
        return page.getSite().getShell();
    }

    protected MultiPageEditorPart getEditorPart() {
        return page.getEditor();
    }

    /** The entity selected in the page, or null. */
    protected XSDElementDeclaration getSelectedXSDElementDeclaration() {
        // Only the first element of a structured selection counts: if it is not a declaration, the
        // result is null even when a later element is one.
        ISelection selection = page.getSite().getSelectionProvider().getSelection();
        if (selection instanceof IStructuredSelection) {
            Object first = ((IStructuredSelection) selection).getFirstElement();
            if (first instanceof XSDElementDeclaration) {
                return (XSDElementDeclaration) first;
            }
        }
        return null;
    }
}
