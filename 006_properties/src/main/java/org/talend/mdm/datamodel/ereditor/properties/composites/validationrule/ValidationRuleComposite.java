/*
 * Edits an entity's validation rules in a two-pane sash: a single-selection rule table with add
 * and remove buttons, and a detail pane with the selected rule's name and rows. The table's
 * selection drives showSelectedRule, which fills the name field and the row composite. Add, remove
 * and rename go to the modifier instead of editing the shown list directly. The list only changes
 * when setValidationRules refills it, keeping the previous selection by name. updateReadOnlyStatus
 * applies the modifier's read-only flag to the buttons and editors.
 */
package org.talend.mdm.datamodel.ereditor.properties.composites.validationrule;

import com.amalto.workbench.image.EImage;
import com.amalto.workbench.image.ImageCache;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.properties.i18n.Messages;

/**
 * The validation rules of an entity: the rule list with add and remove on the left, the selected rule's name and
 * rows on the right. Every change goes to the modifier, which stores it.
 */
public class ValidationRuleComposite extends Composite {

    /**
     * Receives every add, remove and rename; the composite never inserts or deletes rules itself.
     */
    private final IValidationRuleModifier modifier;

    private final TableViewer tvRules;

    private final Button btnAdd;

    private final Button btnRemove;

    private final Text txtName;

    private final ValidationRuleContentComposite compContents;

    /**
     * Input of the table viewer, so tvRules.refresh() shows its current contents;
     * setValidationRules refills it and getValidationRules returns this same list.
     */
    private final List<ValidationRuleAnnoInfo> rules = new ArrayList<ValidationRuleAnnoInfo>();

    public ValidationRuleComposite(Composite parent, int style, IValidationRuleModifier modifier) {
        super(parent, style);
        this.modifier = modifier;
        setLayout(new FillLayout());
        SashForm sashForm = new SashForm(this, SWT.NONE);

        Composite compRules = new Composite(sashForm, SWT.NONE);
        compRules.setLayout(new GridLayout(2, false));
        tvRules = new TableViewer(compRules, SWT.BORDER | SWT.SINGLE);
        tvRules.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        tvRules.setContentProvider(new ArrayContentProvider());
        tvRules.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                return ((ValidationRuleAnnoInfo) element).getName();
            }
        });
        // Rows are shown in the sorter's order, so table row 0 need not be rules.get(0).
        tvRules.setSorter(new ValidationRuleSorter());
        tvRules.setInput(rules);
        btnAdd = new Button(compRules, SWT.NONE);
        btnAdd.setImage(ImageCache.getCreatedImage(EImage.ADD_OBJ.getPath()));
        btnAdd.setToolTipText(Messages.Common_Add);
        btnRemove = new Button(compRules, SWT.NONE);
        btnRemove.setImage(ImageCache.getCreatedImage(EImage.DELETE_OBJ.getPath()));
        btnRemove.setToolTipText(Messages.Common_Remove);

        Composite compRule = new Composite(sashForm, SWT.NONE);
        compRule.setLayout(new GridLayout(2, false));
        new Label(compRule, SWT.NONE).setText(Messages.Common_Name);
        txtName = new Text(compRule, SWT.BORDER);
        txtName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        Composite compContentHolder = new Composite(compRule, SWT.NONE);
        compContentHolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        compContentHolder.setLayout(new FillLayout());
        compContents = new ValidationRuleContentComposite(compContentHolder, SWT.NONE, modifier);
        sashForm.setWeights(new int[] { 134, 353 });
        // Listeners are attached last because they use tvRules, txtName and compContents, which
        // must already exist.
        initListeners();
    }

    private void initListeners() {
        tvRules.addSelectionChangedListener(e -> showSelectedRule());
        btnAdd.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                InputDialog dialog = new InputDialog(getShell(), Messages.Common_Add, Messages.Common_Name, "", //$NON-NLS-1$
                        newText -> newText.trim().isEmpty() || getRule(newText.trim()) != null ? Messages.Common_Name : null);
                if (dialog.open() == Window.OK) {
                    // The new rule is not added to rules here; the lookup below finds it only if
                    // the modifier has already pushed the new list back through
                    // setValidationRules.
                    modifier.doAdd(new ValidationRuleAnnoInfo(dialog.getValue().trim()));
                    ValidationRuleAnnoInfo added = getRule(dialog.getValue().trim());
                    if (added != null) {
                        // Selecting it fires the selection listener, which shows the new rule in
                        // the detail pane.
                        tvRules.setSelection(new StructuredSelection(added));
                    }
                }
            }
        });
        btnRemove.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                ValidationRuleAnnoInfo selected = getSelectedRule();
                if (selected != null) {
                    // The table updates only when the modifier sends the new list through
                    // setValidationRules, which then selects the first row if the removed rule was
                    // selected.
                    modifier.doRemove(selected);
                }
            }
        });
        // Also fires when showSelectedRule sets the text; the equality test makes that a no-op. A
        // name held by another rule is ignored, so names stay unique while the field still shows
        // the typed text.
        txtName.addModifyListener(e -> {
            ValidationRuleAnnoInfo selected = getSelectedRule();
            String newName = txtName.getText().trim();
            if (selected != null && !newName.isEmpty() && !newName.equals(selected.getName()) && getRule(newName) == null) {
                selected.setName(newName);
                modifier.doUpdate(selected);
            }
        });
    }

    /**
     * Exact, case-sensitive match; callers pass trimmed names.
     */
    private ValidationRuleAnnoInfo getRule(String name) {
        for (ValidationRuleAnnoInfo rule : rules) {
            if (rule.getName().equals(name)) {
                return rule;
            }
        }
        return null;
    }

    private ValidationRuleAnnoInfo getSelectedRule() {
        // The table is single-selection, so this is the one selected rule, or null when nothing is
        // selected.
        return (ValidationRuleAnnoInfo) ((IStructuredSelection) tvRules.getSelection()).getFirstElement();
    }

    private void showSelectedRule() {
        ValidationRuleAnnoInfo selected = getSelectedRule();
        compContents.setAnnoInfo(selected);
        if (selected == null) {
            txtName.setText(""); //$NON-NLS-1$
            compContents.setInfos(new ArrayList<ValidationRuleContent>());
        } else {
            // Only resets the text when the trimmed value differs, so a refresh caused by the
            // user's own rename leaves the typed text, spaces included, untouched.
            if (!txtName.getText().trim().equals(selected.getName())) {
                txtName.setText(selected.getName());
            }
            compContents.setInfos(selected.getContents());
        }
        txtName.setEditable(selected != null && !modifier.isReadOnly());
    }

    /**
     * Passed straight to the row composite.
     */
    public void setEntity(String entityName, List<Entity> entities) {
        compContents.setEntity(entityName, entities);
    }

    /**
     * Shows the rules, keeping the rule of the same name selected.
     */
    public void setValidationRules(List<ValidationRuleAnnoInfo> validationRules) {
        ValidationRuleAnnoInfo selected = getSelectedRule();
        // The name is kept rather than the object because the new list may hold new instances; if
        // "R1" was selected, the new list's R1 is reselected.
        String selectedName = selected == null ? null : selected.getName();
        rules.clear();
        rules.addAll(validationRules);
        tvRules.refresh();
        ValidationRuleAnnoInfo toSelect = selectedName == null ? null : getRule(selectedName);
        if (toSelect == null && !rules.isEmpty()) {
            // Falls back to the first row in displayed (sorted) order.
            toSelect = (ValidationRuleAnnoInfo) tvRules.getElementAt(0);
        }
        tvRules.setSelection(toSelect == null ? StructuredSelection.EMPTY : new StructuredSelection(toSelect));
        // Called directly as well, so the name field and rows are rebuilt from the new list every
        // time.
        showSelectedRule();
    }

    public List<ValidationRuleAnnoInfo> getValidationRules() {
        // The live list, not a copy.
        return rules;
    }

    public void updateReadOnlyStatus() {
        boolean readOnly = modifier.isReadOnly();
        // The buttons' enabled state is set only here, so this must be called again whenever the
        // modifier's read-only state changes.
        btnAdd.setEnabled(!readOnly);
        btnRemove.setEnabled(!readOnly);
        txtName.setEditable(!readOnly && getSelectedRule() != null);
        compContents.updateReadOnlyStatus();
    }
}
