/*
 * Adds a "show task id" checkbox to the data container search composite, and on each search
 * inserts or removes a task-id column in the results table to match it. createSecondPart must run
 * before doSearch, because doSearch reads the checkbox that createShowTaskIdPart creates and
 * stores in showTaskIdCB.
 */
package org.talend.mdm.workbench.enterprice.editors;

import com.amalto.workbench.editors.DataClusterComposite;
import com.amalto.workbench.editors.IDataClusterCompositeExAdapter;
import com.amalto.workbench.exadapter.DefaultExAdapter;
import com.amalto.workbench.widgets.WidgetFactory;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class DataClusterCompositeExAdapter extends
		DefaultExAdapter<DataClusterComposite> implements
		IDataClusterCompositeExAdapter {
	
	/**
	 * Checkbox that toggles the task-id column; it stays null until createSecondPart has run.
	 */
	private Button showTaskIdCB;

	public Composite createSecondPart(Composite composite) {
		createShowTaskIdPart(composite);
		return composite;
	}

	private void createShowTaskIdPart(Composite compSecondLine) {
        FormToolkit toolkit = WidgetFactory.getWidgetFactory();
        Label fill = toolkit.createLabel(compSecondLine, "", SWT.NONE);
        // An empty label spanning eight grid columns pushes the checkbox to the end of the row.
        fill.setLayoutData(new GridData(GridData.END, GridData.CENTER, false,
                false, 8, 1));
        showTaskIdCB = toolkit.createButton(compSecondLine,
                Messages.DataClusterCompositeExAdapter_showTaskId, SWT.CHECK);
        showTaskIdCB.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
                false, false, 1, 1));
    }
	
	public void doSearch(TableViewer resultsViewer) {
		if (showTaskIdCB.getSelection()) {
			// A count of exactly four is taken to mean the task-id column is already present, so
			// repeated searches with the box checked don't add it twice; the new column goes in at
			// index 3, the fourth position.
			if (resultsViewer.getTable().getColumnCount()!=4) {
				TableColumn column3 = new TableColumn(resultsViewer.getTable(),
	                    SWT.LEFT, 3);
		        column3.setText(Messages.DataClusterCompositeExAdapter_taskId);
		        column3.setWidth(150);
			}
		} else {
			// The column at index 3 is removed only when the count is four, so an unchecked search
			// on a table without the column changes nothing.
			if (resultsViewer.getTable().getColumnCount()==4) {
				resultsViewer.getTable().getColumn(3).dispose();
			}
		}
	}
}
