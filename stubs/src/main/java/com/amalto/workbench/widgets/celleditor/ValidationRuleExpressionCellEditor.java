// Stand-in for the studio's cell editor of a validation rule expression, edited in a dialog.
package com.amalto.workbench.widgets.celleditor;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.amalto.workbench.models.TreeParent;

public class ValidationRuleExpressionCellEditor extends DialogCellEditor {

    protected TreeParent treeParent;

    protected String conceptName;

    public ValidationRuleExpressionCellEditor(Composite parent, TreeParent treeParent, String conceptName) {
        super(parent);
        this.treeParent = treeParent;
        this.conceptName = conceptName;
    }

    @Override
    protected Object openDialogBox(Control cellEditorWindow) {
        InputDialog dialog = new InputDialog(cellEditorWindow.getShell(), "Expression", conceptName, //$NON-NLS-1$
                getValue() == null ? "" : getValue().toString(), null); //$NON-NLS-1$
        return dialog.open() == Window.OK ? dialog.getValue() : null;
    }
}
