// Stand-in for the community MDM repository view's history property section: lists the versions the repository keeps of the selected item.
package org.talend.mdm.repository.ui.properties;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;

public class RepositoryHistorySection extends AbstractPropertySection {

    /** The tab of the repository view's tabbed properties that shows an item's history. */
    public static final String TAB_ID = "org.talend.mdm.repository.ui.properties.historyTab"; //$NON-NLS-1$

    private List versions;

    private IRepositoryViewObject viewObj;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage page) {
        super.createControls(parent, page);
        versions = new List(parent, SWT.BORDER | SWT.V_SCROLL);
    }

    @Override
    public void setInput(IWorkbenchPart part, ISelection selection) {
        super.setInput(part, selection);
        Object first = ((IStructuredSelection) selection).getFirstElement();
        viewObj = first instanceof IRepositoryViewObject ? (IRepositoryViewObject) first : null;
    }

    @Override
    public void refresh() {
        versions.removeAll();
        if (viewObj == null) {
            return;
        }
        try {
            for (IRepositoryViewObject version : ProxyRepositoryFactory.getInstance().getAllVersion(viewObj.getId())) {
                versions.add(version.getLabel() + " " + version.getVersion()); //$NON-NLS-1$
            }
        } catch (PersistenceException e) {
            throw new IllegalStateException(e);
        }
    }
}
