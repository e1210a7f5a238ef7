// Stand-in for the community studio's ExAdapter interface of the data container browser page.
package com.amalto.workbench.editors;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Shell;

import com.amalto.workbench.models.TreeObject;

public interface IDataClusterBrowserMainPageExAdapter {

    void menuAboutToShow(IMenuManager manager, String menuGroupName, TableViewer resultsViewer,
            IStructuredSelection selection, Shell shell, TreeObject xObject);
}
