/*
 * Resizable dialog that shows precomputed match-simulation rows in a five-column table and has
 * only an OK button. The caller builds the rows, and the dialog reads them once, when its area is
 * created.
 */
package org.talend.mdm.workbench.enterprice.editors.actions;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

/**
 * Shows a match simulation: one row per record with its keys, group id, group size, confidence and score.
 */
public class MatchResultDialog extends Dialog {

    /**
     * Each array fills the columns from left to right in header order: keys, group id, group size,
     * confidence, score.
     */
    private final List<String[]> rows;

    public MatchResultDialog(Shell parentShell, List<String[]> rows) {
        super(parentShell);
        // RESIZE is added to the default style so the table, whose layout data fills both ways,
        // grows with the shell.
        setShellStyle(getShellStyle() | SWT.RESIZE);
        this.rows = rows;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.MatchResultDialog_matchResult);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        Table table = new Table(area, SWT.BORDER | SWT.FULL_SELECTION);
        table.setHeaderVisible(true);
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // This header order must match the order in which SimulateMatchAction.simulate puts each
        // result's values into a row.
        for (String name : new String[] { Messages.MatchResultDialog_detailsColumn, Messages.MatchData_GID,
                Messages.MatchData_GRP_SIZE, Messages.MatchData_CONFIDENCE, Messages.MatchData_SCORE }) {
            TableColumn column = new TableColumn(table, SWT.LEFT);
            column.setText(name);
            // Every column starts at a fixed width of 110 pixels.
            column.setWidth(110);
        }
        for (String[] row : rows) {
            // One table item per array, in list order; setText(String[]) fills as many cells as
            // the array holds.
            new TableItem(table, SWT.NONE).setText(row);
        }
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // A single default OK button, so the dialog only informs and returns no choice.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    }
}
