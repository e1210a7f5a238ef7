// Stand-in for the community studio's base of the server tree contributions ("available models"): what a plug-in
// adds to a server's tree, its menus and editor pages, and how its nodes are deleted.
package com.amalto.workbench.availablemodel;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IMenuManager;

import com.amalto.workbench.editors.DataModelMainPage;
import com.amalto.workbench.editors.XObjectEditor;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.webservices.TMDMService;

public abstract class AbstractAvailableModel {

    public abstract void addTreeObjects(TMDMService service, IProgressMonitor monitor, TreeParent serverRoot);

    public void fillContextMenu(TreeObject xobject, IMenuManager manager) {
    }

    public void addPage(TreeObject xobject, XObjectEditor editor) {
    }

    public void deleteTreeObject(TMDMService service, TreeObject xobject) {
    }

    public void doubleClickOnElement(int type, DataModelMainPage page, String dataModelName) {
    }
}
