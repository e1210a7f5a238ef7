/*
 * Modal dialog that hosts one of two job-path panels: CreateJobExePathComposite when a server
 * holder is given, otherwise CreateJobExePathComposite2. On OK it copies the panel's path into a
 * field before the window closes, so getJobExePath still works after the widgets are gone. On
 * cancel the path stays "".
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.ui;

import com.amalto.workbench.utils.JobInfo;
import com.amalto.workbench.webservices.WSMDMConfig;
import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class CreateJobExePathDialog extends Dialog {

    private AbstractCreateJobExePath compCreateJobExePath;

    private ExternalInfoHolder<JobInfo[]> allJobInfosHolder;

    private ExternalInfoHolder<WSMDMConfig> mdmServerInfoHolder;

    /**
     * Stays "" unless OK is pressed.
     */
    private String jobExtPath = "";

    public CreateJobExePathDialog(Shell parentShell, ExternalInfoHolder<JobInfo[]> allJobInfosHolder,
            ExternalInfoHolder<WSMDMConfig> mdmServerInfoHolder) {
        super(parentShell);
        this.allJobInfosHolder = allJobInfosHolder;
        this.mdmServerInfoHolder = mdmServerInfoHolder;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        getShell().setText(Messages.CreateJobXX_CreateXUrl);
        Composite container = (Composite) super.createDialogArea(parent);
        if (mdmServerInfoHolder != null) {
            compCreateJobExePath = new CreateJobExePathComposite(container, SWT.NONE, allJobInfosHolder, mdmServerInfoHolder);
        } else {
            compCreateJobExePath = new CreateJobExePathComposite2(container, SWT.NONE, allJobInfosHolder);
        }
        compCreateJobExePath.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        return container;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.window.Window#getInitialSize()
     */
    @Override
    protected Point getInitialSize() {
        // Opens at a fixed 600 by 500 pixels regardless of content.
        return new Point(600, 500);
    }

    @Override
    protected int getShellStyle() {
        // Adds minimise, maximise and resize to the default dialog style so the job lists can be
        // enlarged.
        return super.getShellStyle() | SWT.MIN | SWT.MAX | SWT.RESIZE;
    }

    public String getJobExePath() {
        return jobExtPath;
    }

    @Override
    protected void okPressed() {
        // Reads the path before super.okPressed closes the dialog and disposes the panel's text
        // field.
        jobExtPath = compCreateJobExePath.getJobExePath();
        super.okPressed();
    }
}
