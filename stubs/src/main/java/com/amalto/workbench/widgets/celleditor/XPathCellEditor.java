// Stand-in for the studio's XPath cell editor: picks XPaths of the data models with the XPath dialog.
package com.amalto.workbench.widgets.celleditor;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.amalto.workbench.dialogs.XpathSelectDialog;
import com.amalto.workbench.models.infoextractor.IAllDataModelHolder;

public class XPathCellEditor extends DialogCellEditor {

    /** Rewrites a picked XPath before it becomes the cell value. */
    public interface IXPathUpdate {

        String updateXPath(String xpath);
    }

    private IAllDataModelHolder allDataModelHolder;

    private final IXPathUpdate xpathUpdate;

    private boolean lock;

    public XPathCellEditor(Composite parent, IAllDataModelHolder allDataModelHolder) {
        this(parent, allDataModelHolder, null);
    }

    public XPathCellEditor(Composite parent, IAllDataModelHolder allDataModelHolder, IXPathUpdate xpathUpdate) {
        super(parent);
        this.allDataModelHolder = allDataModelHolder;
        this.xpathUpdate = xpathUpdate;
    }

    public void setAllDataModelHolder(IAllDataModelHolder allDataModelHolder) {
        this.allDataModelHolder = allDataModelHolder;
    }

    /**
     * A locked editor keeps the dialog on the first data model.
     */
    public void setLock(boolean lock) {
        this.lock = lock;
    }

    @Override
    protected Object openDialogBox(Control cellEditorWindow) {
        String dataModel = null;
        if (lock && allDataModelHolder != null && allDataModelHolder.getAllDataModelNames().length > 0) {
            dataModel = allDataModelHolder.getAllDataModelNames()[0];
        }
        XpathSelectDialog dialog = new XpathSelectDialog(cellEditorWindow.getShell(), "XPath", allDataModelHolder, false, dataModel); //$NON-NLS-1$
        if (dialog.open() != Window.OK) {
            return null;
        }
        String xpath = dialog.getXpath();
        return xpathUpdate == null ? xpath : xpathUpdate.updateXPath(xpath);
    }
}
