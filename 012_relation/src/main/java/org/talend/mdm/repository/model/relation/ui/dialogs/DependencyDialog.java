package org.talend.mdm.repository.model.relation.ui.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.model.relation.i18n.Messages;

/**
 * Lists the dependencies with a check box each; OK keeps the checked ones.
 */
public class DependencyDialog extends Dialog {

    private final String message;

    private final List<IRepositoryViewObject> objs;

    private CheckboxTableViewer viewer;

    private List<IRepositoryViewObject> checkedObjs = new ArrayList<IRepositoryViewObject>();

    public DependencyDialog(Shell parentShell, String message, List<IRepositoryViewObject> objs) {
        super(parentShell);
        setShellStyle(getShellStyle() | SWT.RESIZE);
        this.message = message;
        this.objs = objs;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.DependencyDialog_title);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        Label label = new Label(composite, SWT.WRAP);
        label.setText(message == null ? "" : message); //$NON-NLS-1$
        viewer = CheckboxTableViewer.newCheckList(composite, SWT.BORDER);
        GridData data = new GridData(GridData.FILL_BOTH);
        data.heightHint = 200;
        data.widthHint = 400;
        viewer.getTable().setLayoutData(data);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                IRepositoryViewObject viewObj = (IRepositoryViewObject) element;
                return viewObj.getLabel() + " " + viewObj.getVersion(); //$NON-NLS-1$
            }
        });
        viewer.setInput(objs);
        return composite;
    }

    @Override
    protected void okPressed() {
        checkedObjs = new ArrayList<IRepositoryViewObject>();
        for (Object checked : viewer.getCheckedElements()) {
            checkedObjs.add((IRepositoryViewObject) checked);
        }
        super.okPressed();
    }

    /** The objects checked when OK was pressed. */
    public List<IRepositoryViewObject> getCheckedObject() {
        return checkedObjs;
    }
}
