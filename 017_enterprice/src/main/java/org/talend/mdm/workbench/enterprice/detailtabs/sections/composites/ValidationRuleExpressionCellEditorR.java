/*
 * Opens the repository's expression builder dialog to edit one rule expression cell, starting from
 * the cell's current value.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.composites;

import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.widgets.celleditor.ValidationRuleExpressionCellEditor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.talend.mdm.repository.ui.widgets.ValidationRuleExcpressDialogR;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class ValidationRuleExpressionCellEditorR extends ValidationRuleExpressionCellEditor {

    public ValidationRuleExpressionCellEditorR(Composite parent, TreeParent treeParent,
            String conceptName) {
        super(parent, treeParent, conceptName);
    }
    
    @Override
    protected Object openDialogBox(Control cellEditorWindow) {
        ValidationRuleExcpressDialogR dialog = new ValidationRuleExcpressDialogR(
                cellEditorWindow.getShell(), treeParent, Messages.ValidationRuleXX_BuildValidRuleExpression,
                getValue() == null ? "" : getValue().toString(), conceptName, false, true); 

        // Returning null on cancel leaves the cell value unchanged.
        if (dialog.open() != ValidationRuleExcpressDialogR.OK)
            return null;
        return dialog.getExpression();
    }

    
}
