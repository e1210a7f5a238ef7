// Stand-in for Nebula's TableCombo: a read-only text showing one column of the chosen row of a table that drops
// down under it.
package org.eclipse.nebula.widgets.tablecombo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class TableCombo extends Composite {

    private final Text text;

    private final Table table;

    private int displayColumnIndex;

    public TableCombo(Composite parent, int style) {
        // Only SWT.BORDER reaches the composite and the text is always read-only, where Nebula's
        // TableCombo honors more style bits.
        super(parent, style & SWT.BORDER);
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        setLayout(layout);
        text = new Text(this, SWT.READ_ONLY);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        Button arrow = new Button(this, SWT.ARROW | SWT.DOWN);
        table = new Table(this, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
        GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        tableData.exclude = true;
        table.setLayoutData(tableData);
        table.setVisible(false);
        arrow.addListener(SWT.Selection, e -> setDropped(!table.getVisible()));
        table.addListener(SWT.Selection, e -> {
            refreshText();
            setDropped(false);
        });
    }

    /**
     * The table opens inside this composite, growing it, where Nebula's TableCombo opens a popup
     * shell.
     */
    private void setDropped(boolean dropped) {
        ((GridData) table.getLayoutData()).exclude = !dropped;
        table.setVisible(dropped);
        getParent().layout(true, true);
    }

    public Table getTable() {
        return table;
    }

    /** Adds the columns of the drop-down table. */
    public void defineColumns(int count) {
        for (int i = table.getColumnCount(); i < count; i++) {
            new TableColumn(table, SWT.NONE).setWidth(100);
        }
    }

    public void setDisplayColumnIndex(int index) {
        displayColumnIndex = index;
        refreshText();
    }

    /** Shows the chosen row's text of the display column. */
    public void refreshText() {
        TableItem[] selection = table.getSelection();
        text.setText(selection.length == 0 ? "" : selection[0].getText(displayColumnIndex)); //$NON-NLS-1$
    }

    public String getText() {
        return text.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        table.setEnabled(enabled);
    }
}
