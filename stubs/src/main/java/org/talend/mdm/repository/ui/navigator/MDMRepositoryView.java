// Stand-in for the community MDM repository view: shown through the workbench; refreshing a type's node refreshes
// the view's viewer.
package org.talend.mdm.repository.ui.navigator;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.talend.core.model.repository.ERepositoryObjectType;

public class MDMRepositoryView extends ViewPart {

    public static final String VIEW_ID = "org.talend.mdm.repository.ui.navigator.MDMRepositoryView"; //$NON-NLS-1$

    private TreeViewer viewer;

    /** Shows the view in the active page. */
    public static MDMRepositoryView show() {
        try {
            return (MDMRepositoryView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(VIEW_ID);
        } catch (PartInitException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void createPartControl(Composite parent) {
        viewer = new org.eclipse.ui.navigator.CommonViewer(VIEW_ID, parent, org.eclipse.swt.SWT.MULTI | org.eclipse.swt.SWT.V_SCROLL);
    }

    @Override
    public void setFocus() {
        viewer.getControl().setFocus();
    }

    /** The view's navigator viewer, built with the view's part control (needs the running workbench). */
    public org.eclipse.ui.navigator.CommonViewer getCommonViewer() {
        return (org.eclipse.ui.navigator.CommonViewer) viewer;
    }

    public void refreshRootNode(ERepositoryObjectType type) {
        if (viewer != null) {
            viewer.refresh();
        }
    }
}
