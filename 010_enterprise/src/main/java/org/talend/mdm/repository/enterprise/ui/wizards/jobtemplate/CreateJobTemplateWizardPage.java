/*
 * Wizard page with one check box that decides whether a process job template is generated
 * afterwards. createControl builds the box ticked, and every selection change updates both the
 * page message and the createJob flag. generateJobTemplate, called later by the wizard, reads that
 * flag and does nothing when it is false; otherwise it runs a process-creation action chosen by
 * processType.
 */
package org.talend.mdm.repository.enterprise.ui.wizards.jobtemplate;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.enterprise.ui.actions.jobtemplate.CreateBeforeProcessAction;
import org.talend.mdm.repository.enterprise.ui.actions.jobtemplate.CreateNormalProcessAction;
import org.talend.mdm.repository.ui.wizards.process.IMDMJobTemplate;

public class CreateJobTemplateWizardPage extends WizardPage implements IMDMJobTemplate {

    public static final String PAGE_ID = "org.talend.mdm.repository.enterprise.ui.wizards.jobtemplate.CreateJobTemplateWizardPage"; //$NON-NLS-1$

    private Button btnCreateJob;

    /**
     * Mirrors the check box so generateJobTemplate and createJob() can read it without touching
     * the widget; it stays false until createControl runs.
     */
    private boolean createJob;

    public CreateJobTemplateWizardPage() {
        super(PAGE_ID);
        setTitle(MessagesE.CreateJobTemplateWizardPage_createTemplateJob);
        setDescription(MessagesE.CreateJobTemplateWizardPage_desc);
    }

    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);
        setControl(container);
        container.setLayout(new GridLayout(1, true));

        btnCreateJob = new Button(container, SWT.CHECK);
        btnCreateJob.setText(MessagesE.CreateJobTemplateWizardPage_btnText);

        btnCreateJob.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent e) {
                validateMessage();
                createJob = btnCreateJob.getSelection();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

        btnCreateJob.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Default to be true
        btnCreateJob.setSelection(true);
        validateMessage();
        createJob = btnCreateJob.getSelection();
        // isPageComplete is overridden below, so the wizard's view of completeness comes from that
        // method, not from this flag.
        setPageComplete(false);
    }

    /**
     * Sets the message from the current box state and always returns true, so isPageComplete
     * reports the page complete whether or not the box is ticked, and refreshes the message each
     * time the wizard asks.
     */
    private boolean validateMessage() {
        if (btnCreateJob.getSelection()) {
            setMessage(MessagesE.CreateJobTemplateWizardPage_createJobAutomaticaly);
        } else {
            setMessage(MessagesE.CreateJobTemplateWizardPage_willnotCreateJob);
        }
        return true;
    }

    @Override
    public boolean isPageComplete() {
        return validateMessage();
    }

    public void generateJobTemplate(int processType, String processName, String infoType, String processMessage) {
        if (!createJob) {
            return;
        }

        // Removes every '#' and '$', so a name like "a#b$c" becomes "abc" before it reaches the
        // action.
        processName = processName.replaceAll("#|\\$", ""); //$NON-NLS-1$ //$NON-NLS-2$

        // Type 7 runs the normal-process action with only the name. Any other type builds the
        // before-process action, which gets a process type label for 2 or 3 and for 4 or 5, and no
        // label for other values.
        if (processType == 7) {
            CreateNormalProcessAction job = new CreateNormalProcessAction(processName);
            job.run();
        } else {
            CreateBeforeProcessAction job = new CreateBeforeProcessAction(processName, infoType, processMessage);
            if (processType == 2 || processType == 3) {
                job.setProcessType("beforeSaving/beforeDeleting"); //$NON-NLS-1$
            } else if (processType == 4 || processType == 5) {
                job.setProcessType("Runnable"); //$NON-NLS-1$
            }
            job.run();
        }

    }

    public boolean createJob() {
        return createJob;
    }

}
