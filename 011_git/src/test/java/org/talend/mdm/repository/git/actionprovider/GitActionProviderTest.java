/*
 * Checks the Git action provider against a fresh repository in a temporary folder. Before each
 * test it makes a repository with one empty commit and a "feature" branch, opens a project on it
 * and loads the provider from the extension registry. The tests check which lock actions are
 * offered for each lock status, for deleted items, for folders, and for projects without a URL.
 * They also check that the copy action's dialog commits an item's files to "feature" and leaves
 * the current branch as it was.
 */
package org.talend.mdm.repository.git.actionprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.commons.runtime.model.repository.ERepositoryStatus;
import org.talend.core.host.HostStart;
import org.talend.core.model.general.Project;
import org.talend.core.model.properties.Property;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.core.TestViewers;
import org.talend.mdm.repository.git.actions.GitCopyToAnotherBranchAction;
import org.talend.mdm.repository.git.actions.GitLockAction;
import org.talend.mdm.repository.git.actions.GitUnlockAction;
import org.talend.mdm.repository.model.mdmproperties.ContainerItem;
import org.talend.mdm.repository.model.mdmproperties.MdmpropertiesFactory;
import org.talend.mdm.repository.model.mdmproperties.WSDataModelItem;
import org.talend.mdm.repository.models.FolderRepositoryObject;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

public class GitActionProviderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Shell shell;

    private GitActionProvider provider;

    private Project project;

    private Git git;

    @Before
    public void openGitProject() throws Exception {
        HostStart.start();
        shell = new Shell(Display.getDefault());
        File workspace = tmp.newFolder("workspace"); //$NON-NLS-1$
        git = Git.init().setDirectory(workspace).call();
        // The empty initial commit gives HEAD a commit to start from, which creating a branch
        // needs.
        git.commit().setMessage("init").setAllowEmpty(true).call(); //$NON-NLS-1$
        // The only branch besides the current one, so the dialog must list exactly one.
        git.branchCreate().setName("feature").call(); //$NON-NLS-1$
        project = ProxyRepositoryFactory.getInstance().openProject(workspace, "DEMO", "user"); //$NON-NLS-1$ //$NON-NLS-2$
        // The project URL is set to the repository folder; the last test clears it, and then no
        // actions are offered.
        project.getEmfProject().setUrl(workspace.getAbsolutePath());
        provider = null;
        // Keeps the last registered element whose class is the provider; with none, provider stays
        // null and setup fails at initCommonViewer.
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(
                "org.talend.mdm.repository.actionProvider")) { //$NON-NLS-1$
            if (GitActionProvider.class.getName().equals(element.getAttribute("class"))) { //$NON-NLS-1$
                provider = (GitActionProvider) element.createExecutableExtension("class"); //$NON-NLS-1$
            }
        }
        provider.initCommonViewer(null);
    }

    private IRepositoryViewObject newDataModel(String name) throws Exception {
        WSDataModelItem item = MdmpropertiesFactory.eINSTANCE.createWSDataModelItem();
        // Version "0.1" becomes part of the file names, as in Customer_0.1.properties.
        assertTrue(RepositoryResourceUtil.createItem(item, name, "0.1")); //$NON-NLS-1$
        return ProxyRepositoryFactory.getInstance().getLastVersion(item.getProperty().getId());
    }

    private List<Class<?>> actionsOf(IRepositoryViewObject viewObj) {
        // The selection is set to the same object before its actions are asked for.
        provider.updateSelection(new StructuredSelection(viewObj));
        List<Class<?>> kinds = new ArrayList<Class<?>>();
        for (AbstractRepositoryAction action : provider.getActions(viewObj)) {
            kinds.add(action.getClass());
        }
        return kinds;
    }

    private AbstractRepositoryAction action(IRepositoryViewObject viewObj, Class<?> kind) {
        provider.updateSelection(new StructuredSelection(viewObj));
        for (AbstractRepositoryAction action : provider.getActions(viewObj)) {
            if (kind.isInstance(action)) {
                // Gives the chosen action a viewer in the test shell before it runs.
                TestViewers.attach(action, shell);
                return action;
            }
        }
        // Fails the test by naming the action class that was missing.
        throw new AssertionError(kind.getSimpleName() + " is not offered"); //$NON-NLS-1$
    }

    /** Lock, then unlock, through the provider's actions; each is offered only in the status it changes. */
    @Test
    public void lockAndUnlockThroughProviderActions() throws Exception {
        IRepositoryViewObject model = newDataModel("Product"); //$NON-NLS-1$
        List<Class<?>> offered = actionsOf(model);
        assertTrue(offered.contains(GitLockAction.class));
        assertFalse(offered.contains(GitUnlockAction.class));
        assertTrue(offered.contains(GitCopyToAnotherBranchAction.class));

        action(model, GitLockAction.class).run();
        assertEquals(ERepositoryStatus.LOCK_BY_USER, ProxyRepositoryFactory.getInstance().getStatus(model));
        offered = actionsOf(model);
        assertFalse(offered.contains(GitLockAction.class));
        assertTrue(offered.contains(GitUnlockAction.class));

        action(model, GitUnlockAction.class).run();
        assertEquals(ERepositoryStatus.DEFAULT, ProxyRepositoryFactory.getInstance().getStatus(model));
    }

    @Test
    public void noLockActionsForFoldersDeletedItemsOthersLocksOrNonGitProjects() throws Exception {
        IRepositoryViewObject deleted = newDataModel("Old"); //$NON-NLS-1$
        // Only the item's state is flagged deleted; the item stays in the repository.
        deleted.getProperty().getItem().getState().setDeleted(true);
        assertFalse(actionsOf(deleted).contains(GitLockAction.class));
        assertFalse(actionsOf(deleted).contains(GitUnlockAction.class));

        ContainerItem folderItem = new ContainerItem();
        folderItem.setProperty(new Property());
        // Folders are checked through each action's isVisible directly, not through the provider.
        FolderRepositoryObject folder = new FolderRepositoryObject(folderItem.getProperty(), IServerObjectRepositoryType.TYPE_DATAMODEL);
        assertFalse(new GitLockAction().isVisible(folder));
        assertFalse(new GitUnlockAction().isVisible(folder));

        File workspace = project.getFolder().getParentFile();
        // Reopens the project as a second user so that lock marks the model as held by someone
        // else.
        ProxyRepositoryFactory.getInstance().openProject(workspace, "DEMO", "other"); //$NON-NLS-1$ //$NON-NLS-2$
        IRepositoryViewObject othersModel = newDataModel("Shared"); //$NON-NLS-1$
        ProxyRepositoryFactory.getInstance().lock(othersModel);
        // Switches back to the first user and sets the URL again, as setup does.
        ProxyRepositoryFactory.getInstance().openProject(workspace, "DEMO", "user").getEmfProject() //$NON-NLS-1$ //$NON-NLS-2$
                .setUrl(workspace.getAbsolutePath());
        assertEquals(ERepositoryStatus.LOCK_BY_OTHER, ProxyRepositoryFactory.getInstance().getStatus(othersModel));
        assertFalse(new GitLockAction().isVisible(othersModel));
        assertFalse(new GitUnlockAction().isVisible(othersModel));

        // Clears the URL on the open project; a model made after that gets an empty action list.
        ProxyRepositoryFactory.getInstance().getProject().getEmfProject().setUrl(null);
        IRepositoryViewObject local = newDataModel("Local"); //$NON-NLS-1$
        assertTrue(actionsOf(local).isEmpty());
    }

    /** The dialog lists the other branch and commits the item's files onto it. */
    @Test
    public void copyItemToAnotherBranch() throws Exception {
        IRepositoryViewObject model = newDataModel("Customer"); //$NON-NLS-1$
        final Display display = Display.getDefault();
        // Armed before run, which blocks in the dialog; shells without a branch list are passed
        // over until the dialog appears.
        TestViewers.onShell(display, new TestViewers.ShellAction() {

            @Override
            public boolean apply(Shell dialog) {
                org.eclipse.swt.widgets.List branches = TestViewers.find(dialog, org.eclipse.swt.widgets.List.class);
                if (branches == null) {
                    return false;
                }
                // The current branch is left out, so only "feature" is listed.
                assertEquals(1, branches.getItemCount());
                branches.select(branches.indexOf("feature")); //$NON-NLS-1$
                TestViewers.press(dialog, IDialogConstants.OK_LABEL);
                return true;
            }
        });
        action(model, GitCopyToAnotherBranchAction.class).run();

        Repository repository = git.getRepository();
        try (RevWalk walk = new RevWalk(repository)) {
            // The item's files sit under project label, MDM, datamodel and name_version.
            String base = "DEMO/MDM/datamodel/Customer_0.1"; //$NON-NLS-1$
            // one item, two files
            assertEquals("Copy 1 item(s) from DEMO", walk.parseCommit(repository.resolve(Constants.R_HEADS + "feature")) //$NON-NLS-1$ //$NON-NLS-2$
                    .getFullMessage());
            // Both the .properties and the .item file must be in the tree of the new "feature"
            // commit.
            for (String path : new String[] { base + ".properties", base + ".item" }) { //$NON-NLS-1$ //$NON-NLS-2$
                assertNotNull(path, TreeWalk.forPath(repository, path,
                        walk.parseCommit(repository.resolve(Constants.R_HEADS + "feature")).getTree())); //$NON-NLS-1$
            }
        }
        // The copy leaves the current branch and its index alone, so the item's file is still
        // untracked there.
        assertTrue(git.status().call().getUntracked().contains("DEMO/MDM/datamodel/Customer_0.1.properties")); //$NON-NLS-1$
    }
}
