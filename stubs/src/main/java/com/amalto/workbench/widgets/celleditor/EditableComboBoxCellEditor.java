// Stand-in for the studio's combo cell editor whose value is the typed or chosen text.
package com.amalto.workbench.widgets.celleditor;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;

public class EditableComboBoxCellEditor extends ComboBoxCellEditor {

    public EditableComboBoxCellEditor(Composite parent, String[] items) {
        super(parent, items, SWT.NONE);
    }

    @Override
    protected Object doGetValue() {
        return ((CCombo) getControl()).getText();
    }

    @Override
    protected void doSetValue(Object value) {
        ((CCombo) getControl()).setText(value == null ? "" : value.toString()); //$NON-NLS-1$
    }
}
