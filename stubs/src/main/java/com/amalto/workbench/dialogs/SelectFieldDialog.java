// Stand-in for the studio's dialog that picks one field name among candidates.
package com.amalto.workbench.dialogs;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SelectFieldDialog extends Dialog {

    private final String title;

    private final List<String> candidates;

    private String field;

    private Combo combo;

    public SelectFieldDialog(Shell parentShell, String title, List<String> candidates, String field) {
        super(parentShell);
        this.title = title;
        this.candidates = candidates;
        this.field = field;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(title);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        combo = new Combo(area, SWT.READ_ONLY);
        combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        combo.setItems(candidates.toArray(new String[0]));
        if (field != null) {
            combo.setText(field);
        } else if (!candidates.isEmpty()) {
            combo.select(0);
        }
        return area;
    }

    @Override
    protected void okPressed() {
        field = combo.getText();
        super.okPressed();
    }

    public String getField() {
        return field;
    }
}
