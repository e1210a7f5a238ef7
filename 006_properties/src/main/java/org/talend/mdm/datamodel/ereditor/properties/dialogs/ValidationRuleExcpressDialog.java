/*
 * Wraps an ERSchematronExpressBuilder in a resizable modal dialog to edit one rule expression.
 * createDialogArea builds the builder from the stored starting text and data model and passes no
 * section block, so the builder's read-only check treats it as editable. okPressed copies the
 * builder's text into expression before closing. After a cancel, getExpression still returns the
 * starting value.
 */
package org.talend.mdm.datamodel.ereditor.properties.dialogs;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element.ERSchematronExpressBuilder;

/**
 * Edits the test expression of a validation rule row with the expression builder.
 */
public class ValidationRuleExcpressDialog extends Dialog {

    private final String title;

    private final String value;

    private final String dataModelName;

    private final List<Entity> entities;

    private final boolean absoluteXPath;

    private final boolean showFunctions;

    private ERSchematronExpressBuilder builder;

    private String expression;

    public ValidationRuleExcpressDialog(Shell parentShell, String title, String value, String dataModelName,
            List<Entity> entities, boolean absoluteXPath, boolean showFunctions) {
        super(parentShell);
        setShellStyle(getShellStyle() | SWT.RESIZE);
        this.title = title;
        this.value = value;
        this.dataModelName = dataModelName;
        this.entities = entities;
        this.absoluteXPath = absoluteXPath;
        this.showFunctions = showFunctions;
        // Starting from the initial value means a cancelled dialog reports the text unchanged.
        this.expression = value;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(title);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        builder = new ERSchematronExpressBuilder(area, value, absoluteXPath, showFunctions, null);
        builder.setDataModel(dataModelName, entities);
        // The builder's composite already carries GridData, so only its size hints are set here,
        // fixing the initial size of the dialog area.
        GridData data = (GridData) builder.getComposite().getLayoutData();
        data.widthHint = 450;
        data.heightHint = 250;
        return area;
    }

    @Override
    protected void okPressed() {
        // Read before super.okPressed closes the dialog and disposes its widgets; getExpression
        // then returns this copy.
        expression = builder.getExpression();
        super.okPressed();
    }

    public String getExpression() {
        return expression;
    }
}
