/*
 * Dialog that shows every known workflow in a WorkflowInfoComposite filled from the given holder
 * and lets the user pick one. When OK is pressed, the composite's current selection is copied into
 * a field before the dialog closes. After open() returns, callers read that field through
 * getSelectedWorkflowInfo.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.ui;

import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;
import com.amalto.workbench.widgets.xmleditor.util.WorkflowInfo;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class SelectWorkflowInfoDialog extends Dialog {
    /**
     * Created in createDialogArea, so it is null until the dialog is opened.
     */
    private WorkflowInfoComposite compWorkflowInfos;

    private ExternalInfoHolder<WorkflowInfo[]> allWorkflowInfoHolder;

    /**
     * Stays null if the dialog is cancelled or if OK is pressed with nothing selected.
     */
    private WorkflowInfo selectedWorkflowInfo;

    public SelectWorkflowInfoDialog(Shell parentShell, ExternalInfoHolder<WorkflowInfo[]> allWorkflowInfoHolder) {
        super(parentShell);
        this.allWorkflowInfoHolder = allWorkflowInfoHolder;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        getShell().setText(Messages.SelectWorkflowXX_SelectWorkflow); 
        Composite container = (Composite) super.createDialogArea(parent);

        // The composite loads the holder's workflows once, during construction.
        compWorkflowInfos = new WorkflowInfoComposite(container, SWT.NONE, allWorkflowInfoHolder);
        compWorkflowInfos.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        return container;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    protected Point getInitialSize() {
        return new Point(500, 375);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#getShellStyle()
     */
    protected int getShellStyle() {
        // Adds minimize, maximize and resize to the default dialog style.
        return super.getShellStyle() | SWT.MIN | SWT.MAX | SWT.RESIZE;
    }

    /**
     * Get the selected workflow info.
     * 
     * @return null if not selected.
     */
    public WorkflowInfo getSelectedWorkflowInfo() {
        return this.selectedWorkflowInfo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    protected void okPressed() {
        // The selection must be read before super.okPressed closes the dialog, because closing
        // disposes the composite and its tree.
        this.selectedWorkflowInfo = compWorkflowInfos.getSelectedWorkflowInfo();
        super.okPressed();
    }


}
