/*
 * Dialog with a single-selection list of the branch paths it is given. okPressed maps the selected
 * row back to its DirEntry and, when switching, runs an SVN switch of the project folder to that
 * branch's URL. It then closes and, when copying, looks the branch folder up on the server and
 * opens the folder dialog on it with this dialog's node and selection. The two flags are
 * independent; SVNSwitchBranchAction turns on switching only.
 */
package org.talend.mdm.repository.svn.ui.dialogs;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.talend.commons.exception.PersistenceException;
import org.talend.commons.ui.runtime.exception.ExceptionHandler;
import org.talend.core.model.general.Project;
import org.talend.mdm.repository.svn.i18n.Messages;
import org.talend.repository.model.RepositoryNode;
import org.talend.repository.remoteprovider.ProjectUrlHelper;
import org.talend.repository.svnprovider.SvnHandler;
import org.tigris.subversion.javahl.ClientException;
import org.tigris.subversion.javahl.DirEntry;

/**
 * Lists branches ("trunk", "branches/b"). OK either switches the project's working copy to the
 * chosen branch, or opens {@link SVNSelectFolderDialog} on the chosen branch to copy the selected
 * node's item there.
 */
public class SVNSwitchBranchDialog extends Dialog {

    /**
     * createDialogArea adds the rows of branchList in this order, so a list index is also an index
     * into this list.
     */
    private final List<DirEntry> dirList;

    private final Project project;

    private final SvnHandler svnHandler;

    private final boolean switchBranch;

    private final boolean copyItem;

    /**
     * Needed only when copyItem is set, because openFolderDialog reads its repository type folder.
     */
    private RepositoryNode selectedNode;

    private IStructuredSelection selection;

    private org.eclipse.swt.widgets.List branchList;

    public SVNSwitchBranchDialog(Shell parentShell, List<DirEntry> dirList, Project project, SvnHandler svnHandler,
            boolean switchBranch, boolean copyItem) {
        super(parentShell);
        this.dirList = dirList;
        this.project = project;
        this.svnHandler = svnHandler;
        this.switchBranch = switchBranch;
        this.copyItem = copyItem;
    }

    public void setSelectedNode(RepositoryNode selectedNode) {
        this.selectedNode = selectedNode;
    }

    public void setSelection(IStructuredSelection selection) {
        this.selection = selection;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.SVNSwitchBranchDialog_title);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        branchList = new org.eclipse.swt.widgets.List(composite, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
        branchList.setLayoutData(new GridData(GridData.FILL_BOTH));
        for (DirEntry entry : dirList) {
            branchList.add(entry.getPath());
        }
        return composite;
    }

    @Override
    protected void okPressed() {
        int index = branchList.getSelectionIndex();
        // With no row selected, OK does nothing and the dialog stays open.
        if (index < 0) {
            return;
        }
        String branch = dirList.get(index).getPath();
        try {
            // The switch target is the project root URL plus the branch path: root R and branch
            // "branches/b1" give R/branches/b1.
            String root = ProjectUrlHelper.getProjectRootUrl(project.getEmfProject());
            if (switchBranch) {
                // The switch runs before the dialog closes, so a ClientException from it leaves
                // the dialog open with the error shown.
                svnHandler.doSwitch(project.getFolder().getAbsolutePath(), root + "/" + branch); //$NON-NLS-1$
            }
            // This dialog is closed before the folder dialog opens, which is why that one is
            // parented on getParentShell.
            super.okPressed();
            // Without copyItem no server lookup is made; a branch the server does not list also
            // gives null, and then no folder dialog opens.
            DirEntry target = copyItem ? branchEntry(root, branch) : null;
            if (target != null) {
                openFolderDialog(target);
            }
        } catch (PersistenceException e) {
            ExceptionHandler.process(e);
        } catch (ClientException e) {
            MessageDialog.openError(getShell(), Messages.SVNSwitchBranchDialog_title, e.getMessage());
        }
    }

    /**
     * The branch folder as the server lists it from its parent: "branches/b" is "b" in "/branches";
     * null when the server has no such folder.
     */
    private DirEntry branchEntry(String root, String branch) throws ClientException {
        // For "branches/b1", slash is 8, so the parent URL is root + "/branches" and the name is
        // "b1"; for "trunk", slash is -1, the parent is root itself and substring(0) keeps
        // "trunk".
        int slash = branch.lastIndexOf('/');
        String parentUrl = slash < 0 ? root : root + "/" + branch.substring(0, slash); //$NON-NLS-1$
        String name = branch.substring(slash + 1);
        for (DirEntry entry : svnHandler.list(parentUrl)) {
            if (entry.getPath().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    private void openFolderDialog(DirEntry branch) {
        String parentDir = selectedNode.getObject().getRepositoryObjectType().getFolder();
        SVNSelectFolderDialog dialog = new SVNSelectFolderDialog(getParentShell(), svnHandler);
        dialog.setTitle(Messages.SVNSwitchBranchDialog_title);
        dialog.setMessage(Messages.SVNSwitchBranchDialog_folderMessage);
        dialog.setInput(branch);
        dialog.setContentProvider(new SVNFolderContentProvider(svnHandler, parentDir));
        dialog.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                // Each entry shows its path as the server listed it, which for children of a
                // listed folder is their name.
                return ((DirEntry) element).getPath();
            }
        });
        dialog.setParentPath(parentDir);
        dialog.setSelectedNode(selectedNode);
        dialog.setSelection(selection);
        dialog.open();
    }
}
