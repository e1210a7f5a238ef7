// Stand-in for the studio's table editor of a component's annotation rows: a tree table with add, remove, copy and paste.
package com.amalto.workbench.widgets.composites;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

import com.amalto.workbench.detailtabs.sections.BasePropertySection;
import com.amalto.workbench.providers.ListContentProvider;

/**
 * Subclasses get their parameters through {@link #initParameters} before any widget exists.
 */
public abstract class ComplexAnnotaionInfoComposite<T> extends Composite {

    protected TreeViewer tvInfos;

    protected List<T> infos = new ArrayList<T>();

    protected BasePropertySection section;

    protected Image nillableColImage;

    private T copyedObj;

    protected Button btnAdd, btnRemove, btnRemoveAll, btnMoveUp, btnMoveDown, btnCopy, btnPaste;

    public ComplexAnnotaionInfoComposite(Composite parent, int style, Object[] parameters, BasePropertySection section) {
        super(parent, style);
        this.section = section;
        initParameters(parameters);
        setLayout(new GridLayout());
        createTopExtentArea();

        tvInfos = new TreeViewer(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
        Tree tree = tvInfos.getTree();
        tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);
        fillColumnsInTree(tree);
        tvInfos.setContentProvider(new ListContentProvider());
        tvInfos.setLabelProvider(getLabelProviderForViewer());
        tvInfos.setColumnProperties(getColumnProperties());
        tvInfos.setCellEditors(getCellEditors());
        tvInfos.setCellModifier(getCellModifier());
        tvInfos.setInput(infos);

        Composite buttons = new Composite(this, SWT.NONE);
        buttons.setLayout(new GridLayout(7, true));
        btnAdd = createButton(buttons, "+", new Runnable() { //$NON-NLS-1$

            public void run() {
                T newObj = createDefaultInfoObj();
                if (newObj != null) {
                    infos.add(newObj);
                    infosChanged(newObj);
                }
            }
        });
        btnRemove = createButton(buttons, "-", new Runnable() { //$NON-NLS-1$

            public void run() {
                List<?> selected = ((IStructuredSelection) tvInfos.getSelection()).toList();
                if (infos.removeAll(selected)) {
                    infosChanged(null);
                }
            }
        });
        btnRemoveAll = createButton(buttons, "--", new Runnable() { //$NON-NLS-1$

            public void run() {
                infos.clear();
                infosChanged(null);
            }
        });
        btnMoveUp = createButton(buttons, "Up", () -> move(-1)); //$NON-NLS-1$
        btnMoveDown = createButton(buttons, "Down", () -> move(1)); //$NON-NLS-1$
        btnCopy = createButton(buttons, "Copy", new Runnable() { //$NON-NLS-1$

            @SuppressWarnings("unchecked")
            public void run() {
                copyedObj = (T) ((IStructuredSelection) tvInfos.getSelection()).getFirstElement();
            }
        });
        btnPaste = createButton(buttons, "Paste", new Runnable() { //$NON-NLS-1$

            public void run() {
                if (copyedObj != null && validateBeforePaste(copyedObj)) {
                    T pasted = cloneCopyedObj(copyedObj);
                    infos.add(pasted);
                    infosChanged(pasted);
                }
            }
        });
        createExtentArea();
    }

    @SuppressWarnings("unchecked")
    private void move(int step) {
        T selected = (T) ((IStructuredSelection) tvInfos.getSelection()).getFirstElement();
        int index = infos.indexOf(selected);
        if (selected != null && index + step >= 0 && index + step < infos.size()) {
            infos.remove(index);
            infos.add(index + step, selected);
            infosChanged(selected);
        }
    }

    private Button createButton(Composite parent, String text, final Runnable action) {
        Button button = new Button(parent, SWT.PUSH);
        button.setText(text);
        button.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                action.run();
            }
        });
        return button;
    }

    private void infosChanged(T selected) {
        tvInfos.refresh();
        if (selected != null) {
            tvInfos.setSelection(new StructuredSelection(selected));
        }
        if (section != null) {
            section.autoCommit();
        }
    }

    /**
     * Shows a copy of the given rows.
     */
    public void setInfos(T[] newInfos) {
        infos = new ArrayList<T>(Arrays.asList(newInfos));
        tvInfos.setInput(infos);
    }

    /**
     * Shows and edits the given list itself.
     */
    public void setInfos(List<T> newInfos) {
        infos = newInfos;
        tvInfos.setInput(infos);
    }

    protected abstract ITableLabelProvider getLabelProviderForViewer();

    protected abstract void createExtentArea();

    protected abstract void createTopExtentArea();

    protected abstract void fillColumnsInTree(Tree tree);

    protected abstract T createDefaultInfoObj();

    protected abstract boolean validateBeforePaste(T copyedObj);

    protected abstract T cloneCopyedObj(T copyedObj);

    protected abstract String[] getColumnProperties();

    protected abstract CellEditor[] getCellEditors();

    protected abstract ICellModifier getCellModifier();

    protected abstract void initParameters(Object[] parameters);
}
