// Stand-in for Nebula's TableComboViewer: a table viewer over the drop-down table of a TableCombo, whose control
// is the combo.
package org.eclipse.nebula.jface.tablecomboviewer;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.widgets.tablecombo.TableCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class TableComboViewer extends TableViewer {

    private final TableCombo tableCombo;

    public TableComboViewer(Composite parent, int style) {
        this(new TableCombo(parent, style));
    }

    private TableComboViewer(TableCombo tableCombo) {
        super(tableCombo.getTable());
        this.tableCombo = tableCombo;
    }

    public TableCombo getTableCombo() {
        return tableCombo;
    }

    @Override
    public Control getControl() {
        // the viewer's own work happens on the table; callers lay out and enable the combo
        return tableCombo == null ? super.getControl() : tableCombo;
    }

    @Override
    protected void setSelectionToWidget(@SuppressWarnings("rawtypes") List list, boolean reveal) {
        super.setSelectionToWidget(list, reveal);
        tableCombo.refreshText();
    }

    @Override
    protected void inputChanged(Object input, Object oldInput) {
        super.inputChanged(input, oldInput);
        tableCombo.refreshText();
    }
}
