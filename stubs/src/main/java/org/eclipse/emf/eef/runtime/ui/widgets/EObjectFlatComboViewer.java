// Stand-in for EEF runtime (Extended Editing Framework, not served): a single-reference editor: a read-only combo of the filtered choices.
package org.eclipse.emf.eef.runtime.ui.widgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.eef.runtime.ui.widgets.eobjflatcombo.EObjectFlatComboSettings;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class EObjectFlatComboViewer extends Composite implements ISelectionProvider {

    private final boolean nullable;

    private final Combo combo;

    private final List<Object> items = new ArrayList<>();

    private final List<ViewerFilter> filters = new ArrayList<>();

    private final List<ISelectionChangedListener> listeners = new ArrayList<>();

    private ILabelProvider labelProvider = new LabelProvider();

    private EObjectFlatComboSettings settings;

    private ButtonsModeEnum buttonMode = ButtonsModeEnum.BROWSE;

    private Object id;

    public EObjectFlatComboViewer(Composite parent, boolean nullable) {
        super(parent, SWT.NONE);
        this.nullable = nullable;
        setLayout(new FillLayout());
        combo = new Combo(this, SWT.READ_ONLY);
        combo.addListener(SWT.Selection, e -> fireSelection());
    }

    public void setLabelProvider(ILabelProvider provider) {
        this.labelProvider = provider;
        refresh();
    }

    public void setInput(EObjectFlatComboSettings input) {
        this.settings = input;
        refresh();
    }

    /**
     * The mode is only stored here, since this stub draws no button, while the EEF widget shows a
     * button that browses or creates according to this mode.
     */
    public void setButtonMode(ButtonsModeEnum mode) {
        this.buttonMode = mode;
    }

    public ButtonsModeEnum getButtonMode() {
        return buttonMode;
    }

    public void addFilter(ViewerFilter filter) {
        filters.add(filter);
        refresh();
    }

    public void addBusinessRuleFilter(ViewerFilter filter) {
        addFilter(filter);
    }

    public void setID(Object id) {
        this.id = id;
    }

    public Object getID() {
        return id;
    }

    private void refresh() {
        Object selected = ((StructuredSelection) getSelection()).getFirstElement();
        items.clear();
        if (nullable) {
            items.add(""); //$NON-NLS-1$
        }
        if (settings != null) {
            items.addAll(settings.getChoices());
        }
        items.removeIf(item -> filters.stream().anyMatch(f -> !f.select(null, null, item)));
        combo.removeAll();
        for (Object item : items) {
            combo.add(item instanceof EObject ? String.valueOf(labelProvider.getText(item)) : String.valueOf(item));
        }
        combo.select(items.indexOf(selected));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        combo.setEnabled(enabled);
    }

    @Override
    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeSelectionChangedListener(ISelectionChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public ISelection getSelection() {
        int index = combo == null ? -1 : combo.getSelectionIndex();
        if (index < 0 || index >= items.size()) {
            return StructuredSelection.EMPTY;
        }
        return new StructuredSelection(items.get(index));
    }

    @Override
    public void setSelection(ISelection selection) {
        Object element = ((StructuredSelection) selection).getFirstElement();
        if (element != null && !items.contains(element)) {
            items.add(element);
            combo.add(String.valueOf(labelProvider.getText(element)));
        }
        combo.select(element == null ? (nullable ? 0 : -1) : items.indexOf(element));
    }

    private void fireSelection() {
        SelectionChangedEvent event = new SelectionChangedEvent(this, getSelection());
        for (ISelectionChangedListener listener : new ArrayList<>(listeners)) {
            listener.selectionChanged(event);
        }
    }
}
