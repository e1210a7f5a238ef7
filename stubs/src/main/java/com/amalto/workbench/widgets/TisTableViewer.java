// Stand-in for the studio's table of lines edited column by column; XPath columns are edited through an XPath field
// and dialog that subclasses may replace.
package com.amalto.workbench.widgets;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.widgets.FormToolkit;

import com.amalto.workbench.dialogs.XpathSelectDialog;

public class TisTableViewer {

    protected Table table;

    protected final List<ComplexTableViewerColumn> columns;

    private String datamodelName;

    public TisTableViewer(List<ComplexTableViewerColumn> columns, FormToolkit toolkit, Composite parent) {
        this.columns = columns;
        table = toolkit.createTable(parent, SWT.BORDER | SWT.FULL_SELECTION);
        table.setHeaderVisible(true);
        for (ComplexTableViewerColumn column : columns) {
            new TableColumn(table, SWT.NONE).setText(column.getName());
        }
    }

    public Table getTable() {
        return table;
    }

    public String getDatamodelName() {
        return datamodelName;
    }

    public void setDatamodelName(String datamodelName) {
        this.datamodelName = datamodelName;
    }

    /** The dialog that picks the XPaths of an XPath column. */
    protected XpathSelectDialog getNewXpathDlgInstance() {
        return new XpathSelectDialog(table.getShell(), "XPath", null, true, datamodelName); //$NON-NLS-1$
    }

    /** The field that edits a cell of an XPath column. */
    protected XpathWidget getNewXpathWidget(Composite container) {
        return new XpathWidget(container, false);
    }

    /** An editor field for the cell of the column, bound to the table's data model. */
    public XpathWidget createXpathEditor(Composite container) {
        XpathWidget widget = getNewXpathWidget(container);
        widget.setDataModelName(datamodelName);
        return widget;
    }
}
