// Stand-in for the studio's dialog cell editor whose text can also be typed; typed text is kept only when valid.
package com.amalto.workbench.widgets.celleditor;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public abstract class EditableDialogCellEditor extends DialogCellEditor {

    protected Text txtEdit;

    public EditableDialogCellEditor(Composite parent) {
        super(parent);
    }

    @Override
    protected Control createContents(Composite cell) {
        txtEdit = new Text(cell, SWT.NONE);
        txtEdit.setFont(cell.getFont());
        txtEdit.setBackground(cell.getBackground());
        txtEdit.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                commitText();
            }
        });
        txtEdit.addListener(SWT.DefaultSelection, e -> commitText());
        return txtEdit;
    }

    private void commitText() {
        if (validate()) {
            markDirty();
            doSetValue(txtEdit.getText().trim());
            fireApplyEditorValue();
        } else {
            restoreValue();
        }
    }

    @Override
    protected void updateContents(Object value) {
        if (txtEdit != null && !txtEdit.isDisposed()) {
            txtEdit.setText(value == null ? "" : value.toString()); //$NON-NLS-1$
        }
    }

    /** Whether the typed text may become the value. */
    protected boolean validate() {
        return true;
    }

    /** Shows the last accepted value again. */
    protected void restoreValue() {
        updateContents(doGetValue());
    }
}
