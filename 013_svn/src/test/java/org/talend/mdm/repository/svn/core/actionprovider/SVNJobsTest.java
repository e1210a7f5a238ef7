/*
 * Tests the MDM SVN integration end to end against a local repository that SVNKit creates for each
 * test. It covers the provider's lock, unlock and copy actions, the branch switch, the history
 * tab, the label decorator, the SVN hook and lock info. Setup lays out the repository, checks out
 * trunk as project DEMO, commits one data model item and loads SVNActionProvider from its
 * extension point. Tests run actions through the provider on a one-object selection, answer the
 * dialogs they open with pollers queued beforehand, then check the server with a direct SVN
 * client. Clearing the project URL makes the project a non-SVN one, which several tests use to see
 * SVN features go away.
 */
package org.talend.mdm.repository.svn.core.actionprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyRegistry;
import org.eclipse.ui.internal.views.properties.tabbed.view.TabbedPropertyRegistryFactory;
import org.eclipse.ui.views.properties.tabbed.ISectionDescriptor;
import org.eclipse.ui.views.properties.tabbed.ITabDescriptor;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.talend.commons.runtime.model.repository.ERepositoryStatus;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.host.HostStart;
import org.talend.core.model.properties.Property;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.model.repository.RepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.core.repository.svn.SvnHook;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.mdm.repository.core.TestViewers;
import org.talend.mdm.repository.core.service.IMDMSVNProviderService;
import org.talend.mdm.repository.model.mdmproperties.MdmpropertiesFactory;
import org.talend.mdm.repository.model.mdmproperties.WSDataModelItem;
import org.talend.mdm.repository.model.mdmproperties.WorkspaceRootItem;
import org.talend.mdm.repository.svn.i18n.Messages;
import org.talend.mdm.repository.svn.ui.action.SVNCopyToAnotherBranchAction;
import org.talend.mdm.repository.svn.ui.action.SVNLockAction;
import org.talend.mdm.repository.svn.ui.action.SVNSwitchBranchAction;
import org.talend.mdm.repository.svn.ui.action.SVNUnlockAction;
import org.talend.mdm.repository.ui.navigator.MDMRepositoryView;
import org.talend.mdm.repository.ui.properties.RepositoryHistorySection;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.tigris.subversion.javahl.ClientException;
import org.tigris.subversion.javahl.CopySource;
import org.tigris.subversion.javahl.DirEntry;
import org.tigris.subversion.javahl.Revision;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.javahl.SVNClientImpl;

/**
 * An SVN project: a local file:// repository (trunk, branches/b1, tags), the project folder a working copy of trunk
 * holding one committed data model.
 */
public class SVNJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One SVNKit client serves both the setup and the checks, working on the server directly
     * rather than through the studio.
     */
    private final SVNClientImpl client = SVNClientImpl.newInstance();

    /**
     * The repository root URL; the project's URL is set to it, and clearing that URL is what the
     * tests use to make the project a non-SVN one.
     */
    private String root;

    private IRepositoryViewObject model;

    /**
     * The revision of the Product commit, which the revision the service reports must equal.
     */
    private long committed;

    private Shell shell;

    private SVNActionProvider provider;

    @Before
    public void openSvnProject() throws Exception {
        HostStart.start();
        // Parent shell for the tree viewers that TestViewers.attach gives the actions.
        shell = new Shell(Display.getDefault());
        root = SVNRepositoryFactory.createLocalRepository(tmp.newFolder("repository"), true, false).toString(); //$NON-NLS-1$
        // makeParents creates trunk, MDM and the datamodel folder in the same commit as tags.
        client.mkdir(new String[] { root + "/trunk/MDM/datamodel", root + "/tags" }, "layout", true, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Branch b1 is copied from trunk before Product is committed, so its datamodel folder
        // starts empty and anything found there later came from a copy.
        client.copy(new CopySource[] { new CopySource(root + "/trunk", Revision.HEAD, Revision.HEAD) }, //$NON-NLS-1$
                root + "/branches/b1", "branch", false, true, null); //$NON-NLS-1$ //$NON-NLS-2$
        File workspace = tmp.newFolder("workspace"); //$NON-NLS-1$
        File projectFolder = new File(workspace, "DEMO"); //$NON-NLS-1$
        client.checkout(root + "/trunk", projectFolder.getPath(), Revision.HEAD, true); //$NON-NLS-1$
        // The project opens on the checked-out folder, and its URL is then set to the repository
        // root.
        ProxyRepositoryFactory.getInstance().openProject(workspace, "DEMO", "user").getEmfProject().setUrl(root); //$NON-NLS-1$ //$NON-NLS-2$

        WSDataModelItem item = MdmpropertiesFactory.eINSTANCE.createWSDataModelItem();
        assertTrue(RepositoryResourceUtil.createItem(item, "Product", "0.1")); //$NON-NLS-1$ //$NON-NLS-2$
        model = ProxyRepositoryFactory.getInstance().getLastVersion(item.getProperty().getId());
        // createItem wrote the item's .properties and .item files under the working copy; both are
        // added and committed so the item has an SVN revision.
        String base = new File(projectFolder, "MDM/datamodel/Product_0.1").getPath(); //$NON-NLS-1$
        client.add(base + ".properties", false); //$NON-NLS-1$
        client.add(base + ".item", false); //$NON-NLS-1$
        committed = client.commit(new String[] { projectFolder.getPath() }, "add Product", true); //$NON-NLS-1$

        // The provider is created from its contribution, matched by class name, rather than with
        // new.
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(
                "org.talend.mdm.repository.actionProvider")) { //$NON-NLS-1$
            if (SVNActionProvider.class.getName().equals(element.getAttribute("class"))) { //$NON-NLS-1$
                provider = (SVNActionProvider) element.createExecutableExtension("class"); //$NON-NLS-1$
            }
        }
        // No common viewer is given here; run attaches one to each action instead.
        provider.initCommonViewer(null);
    }

    private List<Class<?>> actionsOf(IRepositoryViewObject viewObj) {
        // The selection is set to the object alone before the actions are asked for.
        provider.updateSelection(new StructuredSelection(viewObj));
        List<Class<?>> kinds = new ArrayList<Class<?>>();
        for (AbstractRepositoryAction action : provider.getActions(viewObj)) {
            kinds.add(action.getClass());
        }
        return kinds;
    }

    private void run(IRepositoryViewObject viewObj, Class<?> kind) {
        provider.updateSelection(new StructuredSelection(viewObj));
        for (AbstractRepositoryAction action : provider.getActions(viewObj)) {
            if (kind.isInstance(action)) {
                // An action needs a viewer before it runs; the switch action, for one, refreshes
                // it after its dialog closes.
                TestViewers.attach(action, shell);
                action.run();
                return;
            }
        }
        // Fails the test when the provider does not offer the action for this object.
        throw new AssertionError(kind.getSimpleName() + " is not offered"); //$NON-NLS-1$
    }

    private IRepositoryViewObject workspaceRoot() {
        WorkspaceRootItem rootItem = new WorkspaceRootItem();
        rootItem.setProperty(new Property());
        // A view object around a new workspace root item with an empty property, standing for the
        // root of the repository view.
        return new RepositoryViewObject(rootItem.getProperty(), null);
    }

    /**
     * Picks the branch in the branch dialog, then (when asked) the folder in the folder dialog: the type folder, or the
     * sub folder below it.
     */
    private void answerDialogs(final String branch, final boolean pickFolder, final String... subFolders) {
        final Display display = Display.getDefault();
        // Queued before the action runs, because the action blocks in its dialog; the branch
        // dialog is recognised as the first visible shell that holds an SWT list.
        TestViewers.onShell(display, new TestViewers.ShellAction() {

            @Override
            public boolean apply(Shell dialog) {
                org.eclipse.swt.widgets.List branches = TestViewers.find(dialog, org.eclipse.swt.widgets.List.class);
                if (branches == null) {
                    return false;
                }
                // Selects the row by its text, such as "branches/b1"; the dialog maps that index
                // back to its DirEntry.
                branches.select(branches.indexOf(branch));
                if (pickFolder) {
                    // The folder poller is queued before OK, so it is already waiting when the
                    // folder dialog opens after the branch dialog closes; the branch dialog has no
                    // tree, so this poller passes it over.
                    TestViewers.onShell(display, new TestViewers.ShellAction() {

                        @Override
                        public boolean apply(Shell folderDialog) {
                            Tree tree = TestViewers.find(folderDialog, Tree.class);
                            // An empty tree means the folder content has not loaded yet, so the
                            // poll tries again.
                            if (tree == null || tree.getItemCount() == 0) {
                                return false;
                            }
                            // The first top item is the type folder, where the path of sub folders
                            // starts.
                            TreeItem folder = tree.getItem(0);
                            for (String sub : subFolders) {
                                Event expand = new Event();
                                expand.item = folder;
                                // The Expand event makes the tree viewer create this item's
                                // children, which are then searched for the next name; a name that
                                // is not found leaves the current folder as the one selected.
                                tree.notifyListeners(SWT.Expand, expand);
                                for (TreeItem child : folder.getItems()) {
                                    if (sub.equals(child.getText())) {
                                        folder = child;
                                    }
                                }
                            }
                            tree.setSelection(folder);
                            TestViewers.press(folderDialog, IDialogConstants.OK_LABEL);
                            return true;
                        }
                    });
                }
                TestViewers.press(dialog, IDialogConstants.OK_LABEL);
                return true;
            }
        });
    }

    /** The names of the entries in a server folder. */
    private List<String> names(String url) throws ClientException {
        List<String> names = new ArrayList<String>();
        // Lists one level at the head revision, without recursing; each path is relative to url.
        for (DirEntry entry : client.list(url, Revision.HEAD, false)) {
            names.add(entry.getPath());
        }
        return names;
    }

    private String decorate(ILightweightLabelDecorator decorator, Object element) {
        final StringBuilder suffix = new StringBuilder();
        // A proxy stands in for IDecoration and records only the arguments of addSuffix; every
        // other call returns null and is ignored.
        IDecoration decoration = (IDecoration) Proxy.newProxyInstance(IDecoration.class.getClassLoader(),
                new Class<?>[] { IDecoration.class }, (proxy, method, args) -> {
                    if ("addSuffix".equals(method.getName())) { //$NON-NLS-1$
                        suffix.append(args[0]);
                    }
                    return null;
                });
        decorator.decorate(element, decoration);
        return suffix.toString();
    }

    /** The sections the repository view's tabbed properties show for an object. */
    private List<Object> sectionsOf(IRepositoryViewObject viewObj) {
        // The registry is built for the repository view's contributor id, so it holds the tabs
        // that view contributes; with a null part, the selection alone decides the tabs.
        TabbedPropertyRegistry registry = TabbedPropertyRegistryFactory.getInstance().createRegistry(() -> MDMRepositoryView.VIEW_ID);
        List<Object> sections = new ArrayList<Object>();
        for (ITabDescriptor tab : registry.getTabDescriptors(null, new StructuredSelection(viewObj))) {
            for (Object section : tab.getSectionDescriptors()) {
                // getSectionClass gives the ISection instance, so the list holds sections and the
                // test can check their type with instanceof.
                sections.add(((ISectionDescriptor) section).getSectionClass());
            }
        }
        return sections;
    }

    /** The history tab of the repository view's properties shows the items of an SVN project only. */
    @Test
    public void historyTabForSvnProjectItems() throws Exception {
        List<Object> sections = sectionsOf(model);
        assertEquals(1, sections.size());
        assertTrue(sections.get(0) instanceof RepositoryHistorySection);
        // With the URL cleared the project is no longer an SVN project, and no section is shown.
        ProxyRepositoryFactory.getInstance().getProject().getEmfProject().setUrl(null);
        assertTrue(sectionsOf(model).isEmpty());
    }

    /** Lock, then unlock, through the SVN provider's actions. */
    @Test
    public void lockAndUnlockThroughProviderActions() throws Exception {
        List<Class<?>> offered = actionsOf(model);
        assertTrue(offered.contains(SVNLockAction.class));
        // Unlock is offered only while the item is locked.
        assertFalse(offered.contains(SVNUnlockAction.class));
        run(model, SVNLockAction.class);
        assertEquals(ERepositoryStatus.LOCK_BY_USER, ProxyRepositoryFactory.getInstance().getStatus(model));
        // While the item is locked, lock is no longer offered.
        assertFalse(actionsOf(model).contains(SVNLockAction.class));
        run(model, SVNUnlockAction.class);
        assertEquals(ERepositoryStatus.DEFAULT, ProxyRepositoryFactory.getInstance().getStatus(model));

        // With the URL cleared, none of the provider's actions are offered.
        ProxyRepositoryFactory.getInstance().getProject().getEmfProject().setUrl(null);
        assertTrue(actionsOf(model).isEmpty());
    }

    /** The item's files are copied on the server into the same folder of the chosen branch. */
    @Test
    public void copyItemToAnotherBranch() throws Exception {
        // Picks b1 and accepts the first folder, the type folder, so the copy should land in the
        // branch's MDM/datamodel.
        answerDialogs("branches/b1", true); //$NON-NLS-1$
        run(model, SVNCopyToAnotherBranchAction.class);
        List<String> names = names(root + "/branches/b1/MDM/datamodel"); //$NON-NLS-1$
        assertTrue(names.toString(), names.contains("Product_0.1.properties")); //$NON-NLS-1$
        assertTrue(names.toString(), names.contains("Product_0.1.item")); //$NON-NLS-1$
    }

    /** The item's files are copied into the folder chosen in the branch, not into its folder of the source. */
    @Test
    public void copyItemIntoChosenFolder() throws Exception {
        // The sub folder exists on the branch only; answerDialogs expands the type folder and
        // selects "shop".
        client.mkdir(new String[] { root + "/branches/b1/MDM/datamodel/shop" }, "folder", true, null); //$NON-NLS-1$ //$NON-NLS-2$
        answerDialogs("branches/b1", true, "shop"); //$NON-NLS-1$ //$NON-NLS-2$
        run(model, SVNCopyToAnotherBranchAction.class);
        List<String> names = names(root + "/branches/b1/MDM/datamodel/shop"); //$NON-NLS-1$
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Product_0.1.properties", "Product_0.1.item"))); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** Overwriting a branch copy that lacks a reference file still brings all the item's files there. */
    @Test
    public void overwriteCopyThatLacksReferenceFile() throws Exception {
        String source = root + "/trunk/MDM/datamodel/Product_0.1"; //$NON-NLS-1$
        // Copies the item file on the server into a .mapinfo file beside it, so trunk has a
        // reference file to bring along.
        client.copy(new CopySource[] { new CopySource(source + ".item", Revision.HEAD, Revision.HEAD) }, source + ".mapinfo", //$NON-NLS-1$ //$NON-NLS-2$
                "reference", false, false, null); //$NON-NLS-1$
        // Puts an earlier copy of the .properties and .item files, without .mapinfo, into the
        // branch; copyAsChild places them inside the datamodel folder.
        client.copy(new CopySource[] { new CopySource(source + ".properties", Revision.HEAD, Revision.HEAD), //$NON-NLS-1$
                new CopySource(source + ".item", Revision.HEAD, Revision.HEAD) }, root + "/branches/b1/MDM/datamodel", //$NON-NLS-1$ //$NON-NLS-2$
                "earlier copy", true, false, null); //$NON-NLS-1$
        ReferenceFileItem reference = new ReferenceFileItem();
        reference.setExtension("mapinfo"); //$NON-NLS-1$
        // Gives the item a reference resource with extension mapinfo, so its files on trunk
        // include Product_0.1.mapinfo.
        model.getProperty().getItem().getReferenceResources().add(reference);

        // Queued first, it accepts only a shell whose title is the overwrite confirmation, so it
        // leaves the branch and folder dialogs to the other pollers.
        TestViewers.onShell(Display.getDefault(), new TestViewers.ShellAction() {

            @Override
            public boolean apply(Shell confirm) {
                if (!Messages.SVNSelectFolderDialog_overwriteConfirm.equals(confirm.getText())) {
                    return false;
                }
                TestViewers.press(confirm, IDialogConstants.OK_LABEL);
                return true;
            }
        });
        answerDialogs("branches/b1", true); //$NON-NLS-1$
        run(model, SVNCopyToAnotherBranchAction.class);
        List<String> names = names(root + "/branches/b1/MDM/datamodel"); //$NON-NLS-1$
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Product_0.1.properties", "Product_0.1.item", //$NON-NLS-1$ //$NON-NLS-2$
                "Product_0.1.mapinfo"))); //$NON-NLS-1$
    }

    /** Revision, branch suffix of the workspace root before and after a switch, hook rules, lock info. */
    @Test
    public void svnInformation() throws Exception {
        IMDMSVNProviderService service = (IMDMSVNProviderService) GlobalServiceRegister.getDefault()
                .getService(IMDMSVNProviderService.class);
        // The service gives the revision of the Product commit as a decimal string.
        assertEquals(String.valueOf(committed), service.getCurrentSVNRevision(model));
        // An item nobody has locked has no lock info.
        assertNull(service.getLockInfo(model));

        ILightweightLabelDecorator decorator = null;
        // The decorator is taken from the decorators extension by its id.
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.decorators")) { //$NON-NLS-1$
            if ("org.talend.mdm.repository.svn.decorator".equals(element.getAttribute("id"))) { //$NON-NLS-1$ //$NON-NLS-2$
                decorator = (ILightweightLabelDecorator) element.createExecutableExtension("class"); //$NON-NLS-1$
            }
        }
        IRepositoryViewObject workspaceRoot = workspaceRoot();
        // The workspace root gets the current branch as a suffix, while an item gets none.
        assertEquals(" [trunk]", decorate(decorator, workspaceRoot)); //$NON-NLS-1$
        assertEquals("", decorate(decorator, model)); //$NON-NLS-1$

        assertTrue(actionsOf(workspaceRoot).contains(SVNSwitchBranchAction.class));
        // pickFolder is false because a switch opens no folder dialog.
        answerDialogs("branches/b1", false); //$NON-NLS-1$
        run(workspaceRoot, SVNSwitchBranchAction.class);
        // After the switch, the suffix shows the new branch.
        assertEquals(" [branches/b1]", decorate(decorator, workspaceRoot)); //$NON-NLS-1$

        SvnHook hook = (SvnHook) Platform.getExtensionRegistry().getConfigurationElementsFor("org.talend.core.repository.svnHook")[0] //$NON-NLS-1$
                .createExecutableExtension("class"); //$NON-NLS-1$
        // The first SVN hook contributed answers Boolean.TRUE, Boolean.FALSE or null; these five
        // paths fix which answer each kind of path gets.
        assertEquals(Boolean.FALSE, hook.accept(new Path("MDM/datamodel/temp_Product.er"))); //$NON-NLS-1$
        assertEquals(Boolean.TRUE, hook.accept(new Path("mdm/workflow/Order-1.0.proc"))); //$NON-NLS-1$
        assertEquals(Boolean.FALSE, hook.accept(new Path("MDM/workflow/Order.proc"))); //$NON-NLS-1$
        assertNull(hook.accept(new Path("MDM/datamodel/Product_0.1.item"))); //$NON-NLS-1$
        assertNull(hook.accept(new Path("process/Order-1.0.proc"))); //$NON-NLS-1$

        File workspace = ProxyRepositoryFactory.getInstance().getProject().getFolder().getParentFile();
        // Reopening the project as user "other" makes the lock belong to that user; the URL is set
        // again after each open so the project stays an SVN project.
        ProxyRepositoryFactory.getInstance().openProject(workspace, "DEMO", "other").getEmfProject().setUrl(root); //$NON-NLS-1$ //$NON-NLS-2$
        ProxyRepositoryFactory.getInstance().lock(model);
        ProxyRepositoryFactory.getInstance().openProject(workspace, "DEMO", "user").getEmfProject().setUrl(root); //$NON-NLS-1$ //$NON-NLS-2$
        // Back as "user", the lock info names the other user and where it holds the lock.
        assertEquals("Locked by other in studio", service.getLockInfo(model)); //$NON-NLS-1$
    }
}
