/*
 * Edits a concept's validation rules. The left side shows a tree of rule names with add and remove
 * buttons, and the right side shows the selected rule's name field and content table.
 * validationRules is the tree viewer's input, so every change edits that list in place and then
 * refreshes the viewer. Selecting a rule loads its name and contents into the right-hand widgets,
 * and edits there write back to that same rule object. After each add, remove or rename, the
 * owning section, when there is one, is asked to autoCommit.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.composites;

import com.amalto.workbench.detailtabs.sections.BasePropertySection;
import com.amalto.workbench.image.EImage;
import com.amalto.workbench.image.ImageCache;
import com.amalto.workbench.models.infoextractor.IAllDataModelHolder;
import com.amalto.workbench.providers.ListContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.ValidationRuleAnnoInfo;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.ValidationRuleContent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.providers.ValidationRuleLabelProvider;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.providers.ValidationRuleSorter;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class ValidationRuleComposite extends Composite {

    /** To edit validation rules*/
    private TreeViewer tvValidationRules;

    private Button btnAdd;

    private Button btnRemove;
    /**
     * Right-hand table editing the contents of whichever rule is selected; it is disabled and
     * emptied while nothing is selected.
     */
    private ValidationRuleContentComposite compValidationRuleContents;
    
    //To hold all the validation rules
    private List<ValidationRuleAnnoInfo> validationRules = new ArrayList<ValidationRuleAnnoInfo>();
    /**
     * May be null; every autoCommit call below is guarded for that.
     */
    protected BasePropertySection section;

    /** A reference to current selected validation rule info */
    private ValidationRuleAnnoInfo curSelectedValidationRule;
    /**
     * Caret position in the name field after the last rename, reapplied when the name text is set
     * again on selection.
     */
    private int caretOffset;

    public ValidationRuleComposite(Composite parent, int style, IAllDataModelHolder dataModelHolder, String conceptName, BasePropertySection section) {
        super(parent, style);
        this.section = section;
        setLayout(new FillLayout());

        SashForm sashForm = new SashForm(this, SWT.NONE);
        sashForm.setSashWidth(2);
        sashForm.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));

        Composite compKeys = new Composite(sashForm, SWT.NONE);
        compKeys.setLayout(new GridLayout());
        tvValidationRules = new TreeViewer(compKeys, SWT.BORDER);
        tvValidationRules.setContentProvider(new ListContentProvider());
        tvValidationRules.setLabelProvider(new ValidationRuleLabelProvider());
        tvValidationRules.setSorter(new ValidationRuleSorter());
        // The list object itself is the input, so it must never be replaced, only cleared and
        // refilled, or the viewer would keep showing the old list.
        tvValidationRules.setInput(validationRules);
        Tree tree = tvValidationRules.getTree();
        GridData gd_trRules = new GridData(SWT.FILL, SWT.FILL, true, true);
        // A small preferred width keeps long rule names from widening the left pane; the sash
        // weights set the real split.
        gd_trRules.widthHint = 50;
        tree.setLayoutData(gd_trRules);

        Composite compRuleBtns = new Composite(compKeys, SWT.NONE);
        compRuleBtns.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        compRuleBtns.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        GridLayout gridLayout_1 = new GridLayout();
        gridLayout_1.numColumns = 2;
        compRuleBtns.setLayout(gridLayout_1);

        btnAdd = new Button(compRuleBtns, SWT.NONE);
        btnAdd.setImage(ImageCache.getCreatedImage(EImage.ADD_OBJ.getPath()));
        btnAdd.setToolTipText(Messages.ValidationRuleComposite_AddTip);

        btnRemove = new Button(compRuleBtns, SWT.NONE);
        btnRemove.setImage(ImageCache.getCreatedImage(EImage.DELETE_OBJ.getPath()));
        btnRemove.setToolTipText(Messages.ValidationRuleComposite_RemoveTip);

        Composite composite_1 = new Composite(sashForm, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        composite_1.setLayout(gridLayout);
        Label nameLabel = new Label(composite_1, SWT.NONE);
        nameLabel.setText(Messages.ValidationRuleComposite_Name);

        txtName = new Text(composite_1, SWT.BORDER);
        GridData gd_txtName = new GridData(SWT.FILL, SWT.CENTER, true, false);
        txtName.setLayoutData(gd_txtName);

        Composite compValidationRuleContent = new Composite(composite_1, SWT.NONE);
        GridData gd_trFields = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        compValidationRuleContent.setLayoutData(gd_trFields);
        compValidationRuleContent.setLayout(new FillLayout());

        compValidationRuleContents = new ValidationRuleContentComposite(compValidationRuleContent,
                SWT.NONE, dataModelHolder ,conceptName, section);
        
        // Splits the width about 27% to the rule tree and 73% to the editor (134 / 487).
        sashForm.setWeights(new int[] { 134, 353 });
        
        // Listeners are attached only after every widget they touch has been created.
        initUIListeners();
    }

    /**
     * Holds the selected rule's name; edits are written back to the rule on each keystroke.
     */
    private Text txtName;

    /*UI Listeners 's init*/
    private void initUIListeners() {
        initUIListenerForTvValidationRules();
        initUIListenerForBtns();
        initUIListenerForTxtName();
    }

    private void initUIListenerForTvValidationRules() {
        tvValidationRules.addSelectionChangedListener(new ISelectionChangedListener() {

            public void selectionChanged(SelectionChangedEvent event) {
                // An empty selection is ignored here; clearing the right-hand side is left to
                // refresh(), which the button and setValidationRules paths call.
                if(!hasSelectedValidationRule()) {
                    return;
                }
                curSelectedValidationRule = getSelectedValidationRule();
                
                String name = curSelectedValidationRule.getName();
                // Setting the text fires the modify listener, which returns at once because the
                // trimmed text equals the rule's name, so no rename or autoCommit happens.
                txtName.setText(name);
                if (name != null) {
                    int length = name.length();
                    // Puts the caret back where typing stopped, clamped to the name length: with
                    // caretOffset 5 and name "abc", the caret goes to 3.
                    if (length >= caretOffset) {
                        txtName.setSelection(caretOffset, caretOffset);
                    } else {
                        txtName.setSelection(length, length);
                    }
                }
                compValidationRuleContents.setInfos(curSelectedValidationRule.getContents());
                refresh();
            }
            
        });
    }
    
    private void initUIListenerForBtns() {
        btnAdd.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                InputDialog input = new InputDialog(null, Messages.ValidationRuleComposite_AddValidRule, Messages.ValidationRuleComposite_ValidRuleName, "", //$NON-NLS-1$
                        null);

                // Cancelling, or entering a blank name, adds nothing. The name is stored as
                // entered, without trimming.
                if (input.open() != InputDialog.OK) {
                    return;
                }
                String name = input.getValue();
                if (name == null || "".equals(name.trim())) { //$NON-NLS-1$
                    return;
                }
                ValidationRuleAnnoInfo newValidateRuleInfo = new ValidationRuleAnnoInfo(input.getValue(), new ValidationRuleContent[0]);
                validationRules.add(newValidateRuleInfo);
                tvValidationRules.refresh();
                // Selecting the new rule fires the selection listener, which loads its empty
                // contents into the right-hand table.
                tvValidationRules.setSelection(new StructuredSelection(newValidateRuleInfo));
                if(section != null) {
                    section.autoCommit();
                }
            }

        });
        btnRemove.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // After removal the first remaining rule is selected. If none is left, the
                // selection is empty and refresh() disables and clears the editor.
                validationRules.remove(getSelectedValidationRule());
                tvValidationRules.refresh();
                if(validationRules.size() > 0) {
                    tvValidationRules.setSelection(new StructuredSelection(validationRules.get(0)));
                }
                refresh();
                if(section != null) {
                    section.autoCommit();
                }
            }
        });

    }
    
    private void initUIListenerForTxtName() {
        txtName.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                if(! hasSelectedValidationRule()) {
                    return;
                }
                // This local holds the viewer's current selection and hides the field of the same
                // name.
                ValidationRuleAnnoInfo curSelectedValidationRule = getSelectedValidationRule();
                // Unchanged text, including a change only in surrounding spaces, is not written
                // back. This also stops the loop when the selection listener or the reset below
                // sets the text.
                if (txtName.getText().trim().equals(curSelectedValidationRule.getName())) {
                    return;
                }
                // A rule name cannot be emptied: blank input is replaced by the current name, and
                // that setText comes back here and stops at the equality check.
                if ("".equals(txtName.getText().trim())) { //$NON-NLS-1$
                    txtName.setText(curSelectedValidationRule.getName());
                    return;
                }
                curSelectedValidationRule.setName(txtName.getText().trim());
                tvValidationRules.refresh();
                // Saved after the viewer refresh so the caret can be restored when the name text
                // is reloaded.
                caretOffset = txtName.getCaretPosition();
                if(section != null) {
                    section.autoCommit();
                }
            }
        });
    }
    
    private void refresh() {
        // With no selection, both editors become read-only and are cleared, so no edit can go to a
        // rule that is no longer shown.
        boolean editable = hasSelectedValidationRule();
        txtName.setEditable(editable);
        compValidationRuleContents.setEnabled(editable);
        if(!hasSelectedValidationRule()) {
            txtName.setText("");
            compValidationRuleContents.setInfos(new ValidationRuleContent[] {});
        }
    }
    
    private boolean hasSelectedValidationRule() {
        if(getSelectedValidationRule() != null) {
            return true;
        }
        return false;
    }

    private ValidationRuleAnnoInfo getSelectedValidationRule() {
        // Returns null for a missing or empty selection, and also when the first selected element
        // is not a rule.
        if (tvValidationRules.getSelection() == null || tvValidationRules.getSelection() != null
                && tvValidationRules.getSelection().isEmpty()) {
            return null;
        }
        if (((IStructuredSelection) tvValidationRules.getSelection()).getFirstElement() instanceof ValidationRuleAnnoInfo) {
            return (ValidationRuleAnnoInfo) ((IStructuredSelection) tvValidationRules.getSelection()).getFirstElement();
        }
        return null;
    }
    
    public ValidationRuleAnnoInfo[] getValidationRules() {
        // Returns a new array, so callers can hold it while the composite keeps changing its own
        // list.
        return validationRules.toArray(new ValidationRuleAnnoInfo[0]);
    }
    
    /**
     * inputValidationRules must not be null. The list is refilled rather than replaced because the
     * viewer holds it as input. The previously selected rule is reselected if it is still listed,
     * otherwise the first rule.
     */
    public void setValidationRules(ValidationRuleAnnoInfo[] inputValidationRules) {
        validationRules.clear();
        for(ValidationRuleAnnoInfo eachInput : inputValidationRules) {
            validationRules.add(eachInput);
        }
        tvValidationRules.refresh();
        if (validationRules.size() > 0) {
            ValidationRuleAnnoInfo element = (curSelectedValidationRule != null
                    && validationRules.contains(curSelectedValidationRule)) ? curSelectedValidationRule
                    : validationRules.get(0);
            // Setting the selection fires the selection listener, which loads that rule's name and
            // contents.
            tvValidationRules.setSelection(new StructuredSelection(element));
        }
        refresh();
    }

    public void setConceptName(String conceptName) {
        // Guards against a call before the content composite exists; otherwise the concept name is
        // passed on for XPath handling.
        if(compValidationRuleContents == null) {
            return;
        }
        compValidationRuleContents.setConceptName(conceptName);
    }
}
