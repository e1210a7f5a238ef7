/*
 * Opens the branch dialog with the items behind the current selection already set, so they can be
 * copied to another branch. Visibility rests only on the Git-project check inherited from the base
 * class.
 */
package org.talend.mdm.repository.git.actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.talend.core.model.general.Project;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.git.dialogs.GITSwitchBranchDialog;
import org.talend.mdm.repository.git.i18n.Messages;
import org.talend.mdm.repository.utils.EclipseResourceManager;
import org.talend.repository.gitprovider.core.GitHandler;
import org.talend.repository.gitprovider.core.GitHandlerFactory;
import org.talend.repository.gitprovider.utils.GITUtil;

public class GitCopyToAnotherBranchAction extends AbstractGitRepositoryAction {

    private static final ImageDescriptor ICON = EclipseResourceManager
            .getImageDescriptor("org.talend.mdm.repository.git", "/icons/copy.gif");//$NON-NLS-1$ //$NON-NLS-2$

    public GitCopyToAnotherBranchAction() {
        super(Messages.GitCopyToAnotherBranchAction_label);
        setImageDescriptor(ICON);
    }

    /**
     * Selected entries that are not repository view objects are skipped, so the dialog may receive
     * an empty list. The project and its Git handler are looked up again on each run.
     */
    @Override
    protected void doRun() {
        List<Item> selectedItems = new ArrayList<Item>();
        Iterator<Object> iterator = getSelectedObject().iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj instanceof IRepositoryViewObject) {
                selectedItems.add(((IRepositoryViewObject) obj).getProperty().getItem());
            }
        }

        GITUtil gitUtil = new GITUtil();
        Project project = gitUtil.getProject();
        GitHandler gitHandler = GitHandlerFactory.getHandler(project);
        // Display.getCurrent returns null when called off the UI thread, so this run must happen
        // on the SWT UI thread.
        Shell activeShell = Display.getCurrent().getActiveShell();

        GITSwitchBranchDialog dialog = new GITSwitchBranchDialog(activeShell, project, gitHandler, false, true);

        // The items are handed over before open so the dialog has them from the start.
        dialog.setSelectedItems(selectedItems);
        dialog.open();
    }

    @Override
    public boolean isVisible(IRepositoryViewObject viewObj) {
        boolean visible = super.isVisible(viewObj);
        if (visible) {
            if (getSelectedObject().size() == 1) {
                return true;
            }
        }
        return visible;
    }
}
