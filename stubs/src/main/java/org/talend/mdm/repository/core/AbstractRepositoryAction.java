// Stand-in for the community MDM repository view's base action: an action on the view's selection.
package org.talend.mdm.repository.core;

import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.BaseSelectionListenerAction;
import org.eclipse.ui.navigator.CommonViewer;
import org.talend.core.model.repository.IRepositoryViewObject;

/**
 * Holds the repository view's viewer (a tree viewer; the view's is a CommonViewer) and the selection the view
 * last handed over; run() does doRun().
 */
public abstract class AbstractRepositoryAction extends BaseSelectionListenerAction {

    protected TreeViewer commonViewer;

    protected AbstractRepositoryAction(String text) {
        super(text);
    }

    public void initCommonViewer(CommonViewer viewer) {
        this.commonViewer = viewer;
    }

    public abstract String getGroupName();

    public boolean isVisible(IRepositoryViewObject viewObj) {
        return true;
    }

    protected abstract void doRun();

    @Override
    public void run() {
        doRun();
    }

    @SuppressWarnings("unchecked")
    public List<Object> getSelectedObject() {
        IStructuredSelection selection = getStructuredSelection();
        return selection == null ? Collections.emptyList() : selection.toList();
    }

    protected Shell getShell() {
        if (commonViewer != null && commonViewer.getControl() != null) {
            return commonViewer.getControl().getShell();
        }
        return Display.getDefault().getActiveShell();
    }
}
