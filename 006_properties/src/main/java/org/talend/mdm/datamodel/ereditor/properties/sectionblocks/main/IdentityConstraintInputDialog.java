/*
 * Asks for a new key in a modal dialog with three inputs: a name text, a read-only category combo
 * with "unique" and "key", and an editable field combo. Every edit in any of the three runs
 * validate, which shows the first error in a wrapping label and enables OK only when there is
 * none. The chosen values are copied into fields only when OK is pressed, and the caller reads
 * them afterwards through the getters.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.main;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDIdentityConstraintCategory;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;

/**
 * Asks for a new key of an entity: its name, its category (unique or key) and its first field. OK stays disabled
 * while the validator refuses the input or a name or field holds a blank.
 */
public class IdentityConstraintInputDialog extends Dialog {

    private final XSDElementDeclaration declaration;

    private final String title;

    private final List<String> fieldNames;

    /**
     * Starts as the name given to the constructor and is replaced by the trimmed text on OK. After
     * Cancel it still holds the constructor value.
     */
    private String keyName;

    /**
     * Stays null unless OK was pressed.
     */
    private String fieldName;

    /**
     * Unique until OK copies the combo's choice, so after Cancel getType still answers unique.
     */
    private XSDIdentityConstraintCategory type = XSDIdentityConstraintCategory.UNIQUE_LITERAL;

    /**
     * Optional. While it is null, only the blank checks in validate apply.
     */
    private EntityKeySectionBlock.NewKeyValidator validator;

    private Text txtKeyName;

    private Combo comboType;

    private Combo comboField;

    private Label lblError;

    public IdentityConstraintInputDialog(XSDElementDeclaration declaration, Shell parentShell, String title,
            List<String> fieldNames, String keyName) {
        super(parentShell);
        this.declaration = declaration;
        this.title = title;
        this.fieldNames = fieldNames;
        this.keyName = keyName;
    }

    public void setInputValidator(EntityKeySectionBlock.NewKeyValidator validator) {
        this.validator = validator;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(title);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(new GridLayout(2, false));
        new Label(area, SWT.NONE).setText(Messages.IdentityConstraintInputDialog_KeyName);
        txtKeyName = new Text(area, SWT.BORDER);
        txtKeyName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // A null key name shows as an empty box.
        txtKeyName.setText(keyName == null ? "" : keyName); //$NON-NLS-1$
        new Label(area, SWT.NONE).setText(Messages.IdentityConstraintInputDialog_Type);
        comboType = new Combo(area, SWT.READ_ONLY);
        comboType.setItems(new String[] { XSDIdentityConstraintCategory.UNIQUE_LITERAL.getLiteral(),
                XSDIdentityConstraintCategory.KEY_LITERAL.getLiteral() });
        // Preselects unique (index 0) when the declaration has no identity constraint yet,
        // otherwise key (index 1). For example, Product already holds one unique constraint, so
        // the dialog opens on "key".
        comboType.select(declaration.getIdentityConstraintDefinitions().isEmpty() ? 0 : 1);
        new Label(area, SWT.NONE).setText(Messages.IdentityConstraintInputDialog_FieldName);
        comboField = new Combo(area, SWT.DROP_DOWN);
        comboField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        comboField.setItems(fieldNames.toArray(new String[0]));
        // With no field names the combo starts empty. validate then reports the field error until
        // something is typed.
        if (!fieldNames.isEmpty()) {
            comboField.select(0);
        }
        lblError = new Label(area, SWT.WRAP);
        lblError.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        // The listeners are added only after the initial setText and select calls, so building the
        // controls triggers no validation. The first check happens in createButtonsForButtonBar.
        txtKeyName.addModifyListener(e -> validate());
        comboType.addModifyListener(e -> validate());
        comboField.addModifyListener(e -> validate());
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // Runs once the OK button exists, so the dialog opens with OK already matching the initial
        // input.
        validate();
    }

    private void validate() {
        String name = txtKeyName.getText();
        String field = comboField.getText();
        // Maps the combo's literal ("unique" or "key") back to the category enum.
        XSDIdentityConstraintCategory category = XSDIdentityConstraintCategory.get(comboType.getText());
        String error = null;
        // Only inner blanks count, because the text is trimmed first. For example, " a b " gives
        // the error, while " ab " passes and is stored as "ab". An empty name passes this check
        // and is left to the validator.
        if (name.trim().contains(" ")) { //$NON-NLS-1$
            error = Messages.IdentityConstraintInputDialog_KeyCannotContainerEmptyChar;
        } else if (field.trim().isEmpty() || field.trim().contains(" ")) { //$NON-NLS-1$
            error = Messages.IdentityConstraintInputDialog_FieldCannotContainerEmptyChar;
        } else if (validator != null) {
            // The validator sees the trimmed name, the same value okPressed stores.
            error = validator.isValid(name.trim(), category);
        }
        lblError.setText(error == null ? "" : error); //$NON-NLS-1$
        // getButton answers null before the button bar is built.
        if (getButton(IDialogConstants.OK_ID) != null) {
            getButton(IDialogConstants.OK_ID).setEnabled(error == null);
        }
    }

    @Override
    protected void okPressed() {
        // The values are read here, before super.okPressed closes the dialog and its widgets.
        keyName = txtKeyName.getText().trim();
        fieldName = comboField.getText().trim();
        type = XSDIdentityConstraintCategory.get(comboType.getText());
        super.okPressed();
    }

    public String getKeyName() {
        return keyName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public XSDIdentityConstraintCategory getType() {
        return type;
    }
}
