// Stand-in for the community repository's dialog that edits a validation rule expression.
package org.talend.mdm.repository.ui.widgets;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.amalto.workbench.models.TreeParent;

public class ValidationRuleExcpressDialogR extends Dialog {

    private final String title;

    private String expression;

    private Text text;

    public ValidationRuleExcpressDialogR(Shell parentShell, TreeParent treeParent, String title, String expression,
            String conceptName, boolean isAbsoluteXPath, boolean isSchematron) {
        super(parentShell);
        this.title = title;
        this.expression = expression;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        getShell().setText(title);
        Composite area = (Composite) super.createDialogArea(parent);
        text = new Text(area, SWT.BORDER | SWT.MULTI | SWT.WRAP);
        text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        text.setText(expression);
        return area;
    }

    @Override
    protected void okPressed() {
        expression = text.getText();
        super.okPressed();
    }

    public String getExpression() {
        return expression;
    }
}
