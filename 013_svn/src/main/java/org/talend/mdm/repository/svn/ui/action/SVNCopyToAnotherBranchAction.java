/*
 * Opens a branch dialog for the single item selected in the repository view, listing the SVN
 * branches other than the current one. doRun reads every directory entry from SVNUtil, drops the
 * current branch and any entry whose path contains "tags", then passes the filtered list, the SVN
 * handler and the project to SVNSwitchBranchDialog. The selected view object is converted to a
 * repository node and handed to the dialog before it opens. isVisible offers the action only in an
 * SVN project with exactly one selected object.
 */
package org.talend.mdm.repository.svn.ui.action;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.talend.commons.exception.PersistenceException;
import org.talend.commons.ui.runtime.exception.ExceptionHandler;
import org.talend.core.model.general.Project;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.mdm.repository.svn.i18n.Messages;
import org.talend.mdm.repository.svn.ui.dialogs.SVNSwitchBranchDialog;
import org.talend.mdm.repository.utils.EclipseResourceManager;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.repository.model.RepositoryNode;
import org.talend.repository.svnprovider.SvnHandler;
import org.talend.repository.svnprovider.utils.SVNUtil;
import org.tigris.subversion.javahl.DirEntry;

public class SVNCopyToAnotherBranchAction extends AbstractRepositoryAction {

    private static final ImageDescriptor ICON = EclipseResourceManager.getImageDescriptor(
            "org.talend.mdm.repository.svn", "/icons/copy.gif"); //$NON-NLS-1$ //$NON-NLS-2$

    private SvnHandler svnHandler;

    private Project project;

    private List<DirEntry> dirEntryList;

    public SVNCopyToAnotherBranchAction() {
        super(Messages.SVNCopyToAnotherBranchAction_title);
        setImageDescriptor(ICON);
    }

    @Override
    protected void doRun() {

        // Only the first selected object is used, and it is cast without a check to
        // IRepositoryViewObject; isVisible ensures exactly one object is selected.
        IRepositoryViewObject viewObj = (IRepositoryViewObject) getSelectedObject().get(0);

        SVNUtil svnUtil = new SVNUtil();
        // The unfiltered list stays in the field; only the filtered copy reaches the dialog.
        dirEntryList = svnUtil.getDirEntryList();

        // delete current branch from list
        List<DirEntry> dirList = new ArrayList<DirEntry>();
        String currentBranch = svnUtil.getCurrentBranch();
        // A leading slash is stripped so the branch can equal an entry path, e.g. "/branches/b1"
        // becomes "branches/b1".
        if (currentBranch.startsWith("/")) //$NON-NLS-1$
            currentBranch = currentBranch.substring(1);
        for (DirEntry entry : dirEntryList) {
            // The match is a substring test, so any path containing "tags" anywhere is excluded,
            // not just the tags directory.
            if (!entry.getPath().equals(currentBranch) && !entry.getPath().contains("tags")) { //$NON-NLS-1$
                dirList.add(entry);
            }
        }
        // If the handler or project lookup throws PersistenceException, it goes to
        // ExceptionHandler and no dialog opens.
        try {
            svnHandler = svnUtil.getSvnHandler();
            project = svnUtil.getProject();
            SVNSwitchBranchDialog dialog = new SVNSwitchBranchDialog(getShell(), dirList, project, svnHandler, false, true);
            RepositoryNode selectedNode = RepositoryResourceUtil.convertToNode(viewObj);
            IStructuredSelection selection = new StructuredSelection(selectedNode);
            // The dialog gets the node both directly and as a one-element selection.
            dialog.setSelectedNode(selectedNode);
            dialog.setSelection(selection);
            dialog.open();
        } catch (PersistenceException e) {
            ExceptionHandler.process(e);
        }
    }

    @Override
    public String getGroupName() {
        return "group.svn"; //$NON-NLS-1$
    }

    @Override
    public boolean isVisible(IRepositoryViewObject viewObj) {
        boolean isSvnProject = new SVNUtil().isSVNProject();
        // Zero or several selected objects hide the action; the viewObj argument is not consulted.
        if (isSvnProject && getSelectedObject().size() == 1)
            return true;
        else
            return false;
    }

}
