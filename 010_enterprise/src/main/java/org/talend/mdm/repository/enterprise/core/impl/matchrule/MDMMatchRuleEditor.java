/*
 * Shows a match rule item read-only. init accepts only a match-rule editor input whose item is a
 * match rule, and keeps its definition. createPartControl then builds a label with the record
 * linkage algorithm above a tree of the definition's match rules, each expanded to its match keys.
 * Nothing is ever edited, so the save methods do nothing and the editor is never dirty.
 */
package org.talend.mdm.repository.enterprise.core.impl.matchrule;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.talend.dataprofiler.core.ui.editor.matchrule.MatchRuleItemEditorInput;
import org.talend.dataquality.properties.TDQMatchRuleItem;
import org.talend.dataquality.rules.KeyDefinition;
import org.talend.dataquality.rules.MatchRule;
import org.talend.dataquality.rules.MatchRuleDefinition;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;

/**
 * Shows a match rule of the repository opened from the MDM studio: its algorithm, and its match rules with their
 * keys. The editor id is the class name.
 */
public class MDMMatchRuleEditor extends EditorPart {

    private MatchRuleDefinition definition;

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        // Any other input, or an item of another type, stops the editor from opening with a
        // PartInitException.
        if (!(input instanceof MatchRuleItemEditorInput)
                || !(((MatchRuleItemEditorInput) input).getItem() instanceof TDQMatchRuleItem)) {
            throw new PartInitException("Not a match rule: " + input); //$NON-NLS-1$
        }
        setSite(site);
        setInput(input);
        // The definition may be null; createPartControl then shows an empty algorithm and an empty
        // tree.
        definition = ((TDQMatchRuleItem) ((MatchRuleItemEditorInput) input).getItem()).getMatchRule();
        setPartName(input.getName());
    }

    /** Public, so that the title can show a revision. */
    @Override
    public void setPartName(String partName) {
        super.setPartName(partName);
    }

    @Override
    public void createPartControl(Composite parent) {
        parent.setLayout(new GridLayout(1, false));
        Label algorithm = new Label(parent, SWT.NONE);
        algorithm.setText(MessagesE.bind(MessagesE.MDMMatchRuleEditor_algorithm,
                definition == null ? "" : definition.getRecordLinkageAlgorithm())); //$NON-NLS-1$
        TreeViewer viewer = new TreeViewer(parent, SWT.BORDER);
        viewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        viewer.setContentProvider(new ITreeContentProvider() {

            public Object[] getElements(Object input) {
                // The input is always the definition set below, so the cast holds; its match rules
                // are the tree roots.
                return ((MatchRuleDefinition) input).getMatchRules().toArray();
            }

            public Object[] getChildren(Object element) {
                // Only match rules have children, their match keys; keys are leaves.
                return element instanceof MatchRule ? ((MatchRule) element).getMatchKeys().toArray() : new Object[0];
            }

            public Object getParent(Object element) {
                return null;
            }

            public boolean hasChildren(Object element) {
                // Computed by building the child array, so a rule with no keys shows no expand
                // arrow.
                return getChildren(element).length > 0;
            }
        });
        viewer.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                // Any element that is not a match rule is cast to KeyDefinition, matching the two
                // kinds the content provider returns.
                return element instanceof MatchRule ? ((MatchRule) element).getName() : ((KeyDefinition) element).getName();
            }
        });
        if (definition != null) {
            viewer.setInput(definition);
            // Expanding everything shows each rule's keys without clicks.
            viewer.expandAll();
        }
    }

    @Override
    public void setFocus() {
    }

    /** The editor changes nothing, so there is nothing to save. */
    @Override
    public void doSave(IProgressMonitor monitor) {
    }

    @Override
    public void doSaveAs() {
    }

    @Override
    public boolean isDirty() {
        // Always false, so the workbench never offers to save this editor.
        return false;
    }

    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }
}
