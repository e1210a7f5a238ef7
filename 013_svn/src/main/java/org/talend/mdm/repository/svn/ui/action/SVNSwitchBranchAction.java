/*
 * Menu action that moves an SVN project's working copy to another branch. doRun collects the
 * branch folders SVNUtil lists, minus the one the working copy is on, and opens
 * SVNSwitchBranchDialog in switch mode. The dialog performs the switch, and the repository view is
 * refreshed once it closes. Whether the action shows depends only on whether the current project
 * is an SVN project.
 */
package org.talend.mdm.repository.svn.ui.action;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.talend.commons.exception.PersistenceException;
import org.talend.commons.ui.runtime.exception.ExceptionHandler;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.mdm.repository.svn.i18n.Messages;
import org.talend.mdm.repository.svn.ui.dialogs.SVNSwitchBranchDialog;
import org.talend.repository.svnprovider.utils.SVNUtil;
import org.tigris.subversion.javahl.DirEntry;

/**
 * Switches the project's working copy to another branch, offered on the workspace root; all
 * editors must be closed first.
 */
public class SVNSwitchBranchAction extends AbstractRepositoryAction {

    public SVNSwitchBranchAction() {
        super(Messages.SVNSwitchBranchAction_title);
    }

    @Override
    public String getGroupName() {
        // Puts this action in the menu group with the id "group.svn".
        return "group.svn"; //$NON-NLS-1$
    }

    @Override
    protected void doRun() {
        if (hasOpenEditors()) {
            MessageDialog.openWarning(getShell(), Messages.SVNSwitchBranchAction_warning,
                    Messages.SVNSwitchBranchAction_closeAllEditors);
            return;
        }
        SVNUtil svnUtil = new SVNUtil();
        String currentBranch = svnUtil.getCurrentBranch();
        List<DirEntry> dirList = new ArrayList<DirEntry>();
        for (DirEntry entry : svnUtil.getDirEntryList()) {
            // Entries are compared with the current branch by path, so the branch already checked
            // out is not offered.
            if (!entry.getPath().equals(currentBranch)) {
                dirList.add(entry);
            }
        }
        try {
            // The flags turn switching on and copying off; a JFace dialog blocks in open until it
            // closes, so the refresh below sees the switched files.
            new SVNSwitchBranchDialog(getShell(), dirList, svnUtil.getProject(), svnUtil.getSvnHandler(), true, false).open();
            commonViewer.refresh();
        } catch (PersistenceException e) {
            ExceptionHandler.process(e);
        }
    }

    private boolean hasOpenEditors() {
        // Without a running workbench, as in headless runs, there are no editors to check and the
        // switch goes ahead.
        if (!PlatformUI.isWorkbenchRunning()) {
            return false;
        }
        for (IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) {
            for (IWorkbenchPage page : window.getPages()) {
                // A single editor reference in any page of any window is enough to refuse.
                if (page.getEditorReferences().length > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isVisible(IRepositoryViewObject viewObj) {
        // The view object is ignored; only whether the current project is an SVN project counts.
        return new SVNUtil().isSVNProject();
    }
}
