/*
 * One-page wizard that collects a workflow name and actor roles for an entity, then asks the
 * process service to create the process files. The element declaration must be set before
 * addPages, because the page constructor and createControl read its name, and performFinish reads
 * it again. performFinish reads the page widgets and records the generate-process choice for
 * isGenerateProcess. It then passes the files, entity name, workflow name and VERSION to
 * handleWorkflow, which subclasses override.
 */
package org.talend.mdm.workbench.enterprice.dialog;

import com.amalto.workbench.editors.DataModelMainPage;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.utils.Util;
import com.amalto.workbench.webservices.WSGetRolePKs;
import com.amalto.workbench.webservices.WSRolePK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.xsd.XSDElementDeclaration;
import org.talend.mdm.repository.utils.ServiceUtil;
import org.talend.mdm.workbench.enterprice.i18n.Messages;
import org.talend.mdm.workbench.enterprice.processservice.IProcessService;

/**
 * Generates a workflow for an entity of a data model: a name, the roles of its actors and whether the start process
 * is generated too. The process service writes the .proc and .conf files; subclasses then handle the new workflow.
 */
public class GenerateWorkflowWizard extends Wizard {

    /**
     * Version passed to handleWorkflow with every generated workflow.
     */
    public static final String VERSION = "1.0"; //$NON-NLS-1$

    protected DataModelMainPage page;

    /** The server whose roles are offered; null when the subclass gives the roles. */
    private final TreeParent serverRoot;

    private XSDElementDeclaration elementDecl;

    private WorkflowPage workflowPage;

    /**
     * Set only in performFinish, so isGenerateProcess is false until the wizard finishes.
     */
    private boolean generateProcess;

    public GenerateWorkflowWizard(DataModelMainPage launchPage, TreeParent serverRoot) {
        this.page = launchPage;
        this.serverRoot = serverRoot;
        setWindowTitle(Messages.GenerateWorkflowWizard_title);
    }

    public void setXSDElementDeclaration(XSDElementDeclaration elementDecl) {
        this.elementDecl = elementDecl;
    }

    public boolean isGenerateProcess() {
        return generateProcess;
    }

    /** The roles of the server. */
    protected List<String> getAllRoleNames() {
        List<String> names = new ArrayList<String>();
        if (serverRoot != null) {
            // The "*" pattern asks the server for every role primary key, and names keep the
            // server's order. With no serverRoot the list is empty, so no role can be checked and
            // the page stays incomplete unless a subclass overrides this method.
            for (WSRolePK pk : Util.getMDMService(serverRoot).getRolePKs(new WSGetRolePKs("*")).getWsRolePK()) { //$NON-NLS-1$
                names.add(pk.getPk());
            }
        }
        return names;
    }

    /** Called once the workflow files are written; nothing more to do for a workflow on a server. */
    protected void handleWorkflow(File[] files, String entityName, String workflowName, String version) {
    }

    @Override
    public void addPages() {
        workflowPage = new WorkflowPage();
        addPage(workflowPage);
    }

    @Override
    public boolean performFinish() {
        // Finish is enabled only when validate has left no error, so at this point the name
        // matches the pattern and at least one role is checked.
        generateProcess = workflowPage.generateProcessButton.getSelection();
        String workflowName = workflowPage.nameText.getText().trim();
        List<String> roles = new ArrayList<String>();
        for (Object checked : workflowPage.rolesViewer.getCheckedElements()) {
            // The viewer's input is the list of role names, so every checked element is a String;
            // the roles keep the viewer's order.
            roles.add((String) checked);
        }
        IProcessService service = (IProcessService) ServiceUtil.getService(IProcessService.class);
        File[] files = service.createProcFiles(roles, workflowName);
        handleWorkflow(files, elementDecl.getName(), workflowName, VERSION);
        return true;
    }

    private class WorkflowPage extends WizardPage {

        private Text nameText;

        private CheckboxTableViewer rolesViewer;

        private Button generateProcessButton;

        WorkflowPage() {
            super("GenerateWorkflowPage"); //$NON-NLS-1$
            setTitle(Messages.GenerateWorkflowWizard_title);
            // The element declaration is read here, when addPages creates the page, so it must not
            // be null by then.
            setDescription(Messages.bind(Messages.GenerateWorkflowWizard_desc, elementDecl.getName()));
        }

        public void createControl(Composite parent) {
            Composite container = new Composite(parent, SWT.NONE);
            container.setLayout(new GridLayout(2, false));
            new Label(container, SWT.NONE).setText(Messages.GenerateWorkflowWizard_name);
            nameText = new Text(container, SWT.BORDER);
            nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            // The default name is the entity name plus "Workflow". The text is set before the
            // modify listener is added, because validate reads rolesViewer, which does not exist
            // yet.
            nameText.setText(elementDecl.getName() + "Workflow"); //$NON-NLS-1$
            nameText.addModifyListener(e -> validate());
            Label rolesLabel = new Label(container, SWT.NONE);
            rolesLabel.setText(Messages.GenerateWorkflowWizard_roles);
            rolesLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            rolesViewer = CheckboxTableViewer.newCheckList(container, SWT.BORDER);
            rolesViewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
            rolesViewer.setContentProvider(ArrayContentProvider.getInstance());
            rolesViewer.setLabelProvider(new LabelProvider());
            rolesViewer.setInput(getAllRoleNames());
            // All roles start checked, and the process button starts selected.
            rolesViewer.setAllChecked(true);
            rolesViewer.addCheckStateListener(e -> validate());
            generateProcessButton = new Button(container, SWT.CHECK);
            generateProcessButton.setText(Messages.GenerateWorkflowWizard_generateProcess);
            generateProcessButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            generateProcessButton.setSelection(true);
            setControl(container);
            // Sets the page's initial error and completion state before the user types anything.
            validate();
        }

        private void validate() {
            String error = null;
            // The trimmed name must start with a letter, followed only by letters, digits and
            // underscores: "CustomerWorkflow" and "order_2" pass, while "2order" and "my flow"
            // fail.
            if (!nameText.getText().trim().matches("[A-Za-z][A-Za-z0-9_]*")) { //$NON-NLS-1$
                error = Messages.GenerateWorkflowWizard_invalidName;
            } else if (rolesViewer.getCheckedElements().length == 0) {
                error = Messages.GenerateWorkflowWizard_noRole;
            }
            setErrorMessage(error);
            setPageComplete(error == null);
        }
    }
}
