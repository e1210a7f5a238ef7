/*
 * Adds an edit-task-id entry to the results context menu of DataClusterBrowserMainPage,
 * contributed through the workbench extension-adapter mechanism.
 */
package org.talend.mdm.workbench.enterprice.editors;

import com.amalto.workbench.editors.DataClusterBrowserMainPage;
import com.amalto.workbench.editors.IDataClusterBrowserMainPageExAdapter;
import com.amalto.workbench.exadapter.DefaultExAdapter;
import com.amalto.workbench.models.TreeObject;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Shell;
import org.talend.mdm.workbench.enterprice.editors.actions.EditTaskIdAction;

public class DataClusterBrowserMainPageExAdapter extends
		DefaultExAdapter<DataClusterBrowserMainPage> implements
		IDataClusterBrowserMainPageExAdapter {

	public void menuAboutToShow(IMenuManager manager, String menuGroupName, TableViewer resultsViewer, IStructuredSelection selection,
			Shell shell, TreeObject xObject) {
		// With no rows or several rows selected nothing is added, so the action only ever runs
		// against a one-row selection; it is given the shell, the results viewer and the tree
		// object of the container being browsed.
		if (selection.size()==1) {
			manager.appendToGroup(menuGroupName, new EditTaskIdAction(shell,
					resultsViewer, xObject));
		}
	}
}
