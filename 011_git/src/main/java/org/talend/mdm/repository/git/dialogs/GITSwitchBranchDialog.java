/*
 * Lists the repository's local branches other than the current one and, on OK, checks out the
 * chosen branch, commits the selected items' files onto it, or both, as the two constructor flags
 * say. When both are set, the checkout runs before the copy. The copy never touches the real index
 * or work tree. It builds an in-memory index from the target branch's tree, swaps in the items'
 * files as they are on disk, writes a tree and a commit whose parent is the branch tip, and moves
 * the branch only if it still points at that tip. The branches array and the list widget are
 * filled from the same data, so a list index is also an array index.
 */
package org.talend.mdm.repository.git.dialogs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.dircache.DirCache;
import org.eclipse.jgit.dircache.DirCacheBuilder;
import org.eclipse.jgit.dircache.DirCacheEntry;
import org.eclipse.jgit.lib.CommitBuilder;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.FileMode;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.ObjectInserter;
import org.eclipse.jgit.lib.PersonIdent;
import org.eclipse.jgit.lib.RefUpdate;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.talend.core.model.general.Project;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.mdm.repository.git.i18n.Messages;
import org.talend.repository.gitprovider.core.GitHandler;

/**
 * Lists the other local branches of the project's repository. OK either switches the work tree to
 * the chosen branch or commits the selected items' files (.properties, .item and reference files,
 * as they are in the work tree) onto the chosen branch without leaving the current one.
 */
public class GITSwitchBranchDialog extends Dialog {

    private static Logger log = Logger.getLogger(GITSwitchBranchDialog.class);

    private static final String PROPERTIES_EXTENSION = ".properties"; //$NON-NLS-1$

    private final Project project;

    private final GitHandler gitHandler;

    private final boolean switchBranch;

    private final boolean copyItems;

    private List<Item> selectedItems = new ArrayList<Item>();

    private org.eclipse.swt.widgets.List branchList;

    /**
     * Starts empty so setItems works and OK does nothing when the branch lookup fails.
     */
    private String[] branches = new String[0];

    public GITSwitchBranchDialog(Shell parentShell, Project project, GitHandler gitHandler, boolean switchBranch,
            boolean copyItems) {
        super(parentShell);
        this.project = project;
        this.gitHandler = gitHandler;
        this.switchBranch = switchBranch;
        this.copyItems = copyItems;
    }

    public void setSelectedItems(List<Item> selectedItems) {
        this.selectedItems = selectedItems;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.GITSwitchBranchDialog_title);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        composite.setLayout(new GridLayout(1, false));
        new Label(composite, SWT.NONE).setText(Messages.GITSwitchBranchDialog_branch);
        branchList = new org.eclipse.swt.widgets.List(composite, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
        branchList.setLayoutData(new GridData(GridData.FILL_BOTH));
        try {
            List<String> names = gitHandler.getBranches();
            // Drops the current branch so only switch or copy targets remain; any failure here is
            // logged and leaves the list empty.
            names.remove(gitHandler.getCurrentBranch());
            branches = names.toArray(new String[names.size()]);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        branchList.setItems(branches);
        return composite;
    }

    @Override
    protected void okPressed() {
        int index = branchList.getSelectionIndex();
        // With nothing selected the dialog simply stays open.
        if (index < 0) {
            return;
        }
        String branch = branches[index];
        try {
            if (switchBranch) {
                Git.wrap(gitHandler.getRepository()).checkout().setName(branch).call();
            }
            if (copyItems) {
                copyToBranch(branch);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            MessageDialog.openError(getShell(), Messages.GITSwitchBranchDialog_title, e.getMessage());
            return;
        }
        super.okPressed();
    }

    /**
     * One commit on the target branch holding its tree with the items' files added or replaced.
     */
    void copyToBranch(String branch) throws IOException {
        Repository repository = gitHandler.getRepository();
        Map<String, File> files = collectItemFiles(repository.getWorkTree());
        String refName = Constants.R_HEADS + branch;
        try (RevWalk walk = new RevWalk(repository); ObjectInserter inserter = repository.newObjectInserter()) {
            // Resolves the branch ref to its tip commit, which becomes both the new commit's
            // parent and the value the ref update expects.
            RevCommit parent = walk.parseCommit(repository.resolve(refName));
            // An in-core index keeps the repository's own index and the current branch untouched.
            DirCache index = DirCache.newInCore();
            DirCacheBuilder builder = index.builder();
            try (TreeWalk treeWalk = new TreeWalk(repository)) {
                treeWalk.addTree(parent.getTree());
                treeWalk.setRecursive(true);
                while (treeWalk.next()) {
                    // Paths being replaced are skipped here, so each path enters the index once
                    // and takes the work-tree version.
                    if (!files.containsKey(treeWalk.getPathString())) {
                        DirCacheEntry entry = new DirCacheEntry(treeWalk.getPathString());
                        entry.setFileMode(treeWalk.getFileMode(0));
                        entry.setObjectId(treeWalk.getObjectId(0));
                        builder.add(entry);
                    }
                }
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                DirCacheEntry entry = new DirCacheEntry(file.getKey());
                // Every copied file gets the regular-file mode, whatever mode the branch had for
                // it.
                entry.setFileMode(FileMode.REGULAR_FILE);
                // Stores the file's current bytes from disk as a blob, committed or not.
                entry.setObjectId(inserter.insert(Constants.OBJ_BLOB, Files.readAllBytes(file.getValue().toPath())));
                builder.add(entry);
            }
            builder.finish();
            CommitBuilder commit = new CommitBuilder();
            commit.setTreeId(index.writeTree(inserter));
            commit.setParentId(parent);
            PersonIdent ident = new PersonIdent(repository);
            commit.setAuthor(ident);
            commit.setCommitter(ident);
            // The count is the number of selected items, not of files: one data model with two
            // files still gives "Copy 1 item(s) from DEMO".
            commit.setMessage(Messages.bind(Messages.GITSwitchBranchDialog_copyMessage, selectedItems.size(), project.getTechnicalLabel()));
            ObjectId commitId = inserter.insert(commit);
            // Objects are flushed before the ref moves, so the branch never points at a commit
            // that is not yet stored.
            inserter.flush();
            RefUpdate update = repository.updateRef(refName);
            // If the branch moved after its tip was read, the update is refused instead of
            // dropping those commits.
            update.setExpectedOldObjectId(parent);
            update.setNewObjectId(commitId);
            RefUpdate.Result result = update.update(walk);
            // The new commit's parent is the old tip, so a normal update reports FAST_FORWARD; any
            // other result is raised and shown by okPressed.
            if (result != RefUpdate.Result.FAST_FORWARD && result != RefUpdate.Result.NEW) {
                throw new IOException(refName + ": " + result); //$NON-NLS-1$
            }
        }
    }

    /**
     * Work-tree relative path to file, for each existing file of the selected items.
     */
    private Map<String, File> collectItemFiles(File workTree) {
        Map<String, File> files = new LinkedHashMap<String, File>();
        for (Item item : selectedItems) {
            // The property's resource URI points at the item's .properties file.
            URI uri = item.getProperty().eResource().getURI();
            // A platform URI such as "/DEMO/MDM/datamodel/Customer_0.1.properties" loses its
            // leading slash to become work-tree relative; a file URI gives a file-system path.
            String propertiesPath = uri.isPlatform() ? uri.toPlatformString(true).substring(1) : uri.toFileString();
            // The path must contain .properties; "DEMO/MDM/datamodel/Customer_0.1.properties"
            // gives base "DEMO/MDM/datamodel/Customer_0.1".
            String base = propertiesPath.substring(0, propertiesPath.lastIndexOf(PROPERTIES_EXTENSION));
            List<String> paths = new ArrayList<String>();
            paths.add(propertiesPath);
            paths.add(base + ".item"); //$NON-NLS-1$
            // Reference files share the item's base name and differ only by their extension.
            for (Object ref : item.getReferenceResources()) {
                paths.add(base + "." + ((ReferenceFileItem) ref).getExtension()); //$NON-NLS-1$
            }
            for (String path : paths) {
                File file = new File(path).isAbsolute() ? new File(path) : new File(workTree, path);
                // Paths with no file on disk, such as a missing .item, are skipped.
                if (file.isFile()) {
                    // Keys use forward slashes relative to the work tree, the same form TreeWalk
                    // reports, so the skip check above matches; a repeated path is kept once.
                    files.put(workTree.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/'), file);
                }
            }
        }
        return files;
    }
}
