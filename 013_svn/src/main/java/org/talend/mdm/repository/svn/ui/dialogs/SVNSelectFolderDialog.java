/*
 * Shows a tree of SVN folders rooted at the input entry and, when the user confirms a folder (OK
 * or double-click), copies the selected repository node's .properties, .item and reference files
 * from the current project's SVN URL into that folder below the repository root, trying to create
 * missing folders first. If an item with the same .item name is found in the object folder located
 * through parentDir, the user is asked before the old files at the target are deleted and the copy
 * is redone. Otherwise the copy is followed by moving or copying the object's other versions into
 * the same folder. Callers must set the input, both providers, the selected node and the parent
 * path before opening, because createDialogArea and doCopy read these fields directly.
 */
package org.talend.mdm.repository.svn.ui.dialogs;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.talend.commons.exception.PersistenceException;
import org.talend.commons.ui.runtime.exception.ExceptionHandler;
import org.talend.core.model.general.Project;
import org.talend.core.model.properties.Property;
import org.talend.core.model.properties.ReferenceFileItem;
import org.talend.core.model.properties.impl.PropertyImpl;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.repository.svn.i18n.Messages;
import org.talend.repository.ProjectManager;
import org.talend.repository.model.RepositoryNode;
import org.talend.repository.remoteprovider.ProjectUrlHelper;
import org.talend.repository.svnprovider.SvnHandler;
import org.talend.repository.svnprovider.ui.dialog.SelectFolderDialog;
import org.talend.repository.svnprovider.utils.SVNUtil;
import org.tigris.subversion.javahl.ClientException;
import org.tigris.subversion.javahl.DirEntry;

public class SVNSelectFolderDialog extends SelectFolderDialog {

    /**
     * Used only to log folder-creation failures on the path where no existing item was found.
     */
    private static Logger log = Logger.getLogger(SVNSelectFolderDialog.class);

    /**
     * The two extensions are swapped by replaceExtension to derive an item's sibling files from
     * one path.
     */
    private static final String ITEM_EXTENSION = ".item"; //$NON-NLS-1$

    private static final String PROPERTIES_EXTENSION = ".properties"; //$NON-NLS-1$

    private TreeViewer treeViewer;

    private ITreeContentProvider contentProvider;

    private ILabelProvider labelProvider;

    /**
     * Root of the tree; its abs path and path also form the base of every copy target and the
     * starting point for finding existing objects.
     */
    private DirEntry input;

    /**
     * Width and height hints for the tree, in characters, applied in createDialogArea.
     */
    private int widthInChars = 55;

    private int heightInChars = 15;

    /**
     * Supplies the repository object to copy; doCopy does nothing while its object is null.
     */
    private RepositoryNode selectedNode;

    private SvnHandler svnHandler;

    private SVNUtil svnUtil;

    /**
     * Only read and written through the getter and setter; doCopy reads the viewer's selection
     * into a local of the same name instead.
     */
    private IStructuredSelection selection;

    /**
     * Path fragment that must occur in each property URI; source paths are cut from it, and
     * getObjectFolder splits it on "/" and needs at least two segments.
     */
    private String parentDir;

    /**
     * Keeps its own handler reference for the list, copy, move, delete and mkdir calls below.
     */
    protected SVNSelectFolderDialog(Shell parentShell, SvnHandler svnHandler) {
        super(parentShell, svnHandler);
        this.svnHandler = svnHandler;
        this.svnUtil = new SVNUtil();
    }

    /**
     * Read once by createDialogArea, so it must be set before the dialog opens.
     */
    public void setInput(DirEntry rootDir) {
        input = rootDir;
    }

    /**
     * Read once by createDialogArea; must be set before the dialog opens.
     */
    public void setContentProvider(ITreeContentProvider iTreeContentProvider) {
        contentProvider = iTreeContentProvider;
    }

    /**
     * Read once by createDialogArea; must be set before the dialog opens.
     */
    public void setLabelProvider(ILabelProvider iLabelProvider) {
        labelProvider = iLabelProvider;
    }

    /**
     * Wraps the content in a new composite with the standard dialog-unit margins and spacing, then
     * places the folder tree below the message area.
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        // for treeViewer
        parent = new Composite(parent, SWT.NONE);

        GridLayout layout = new GridLayout();
        layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
        layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
        layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
        layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);

        parent.setLayout(layout);
        parent.setLayoutData(new GridData(GridData.FILL_BOTH));
        applyDialogFont(parent);

        // message area
        createMessageArea(parent);

        // No SWT.MULTI style, so the tree allows one selection and doCopy only reads the first
        // element.
        treeViewer = new TreeViewer(parent, SWT.BORDER);

        // set the content provider to create the tree structure
        treeViewer.setContentProvider(contentProvider);

        // set the label provider to set names of tree nodes and their icon.
        treeViewer.setLabelProvider(labelProvider);

        // set the input object for treeViewer.
        treeViewer.setInput(input);

        // Double-clicking any node runs the same copy as the OK button.
        treeViewer.addDoubleClickListener(new IDoubleClickListener() {

            public void doubleClick(DoubleClickEvent event) {
                okPressed();
            }

        });

        GridData gd = new GridData(GridData.FILL_BOTH);
        treeViewer.getTree().setLayoutData(gd);

        // The hints are set after setLayoutData but still take effect, because the tree holds this
        // same GridData object and layout happens later.
        gd.heightHint = convertHeightInCharsToPixels(heightInChars);
        gd.widthHint = convertWidthInCharsToPixels(widthInChars);
        return parent;
    }

    /**
     * The superclass behaviour is not called: the dialog closes only from the branches in doCopy,
     * so if the selection is not a DirEntry or the node has no object, it stays open.
     */
    @Override
    protected void okPressed() {
        doCopy();
    }

    private void doCopy() {
        IStructuredSelection selection = (IStructuredSelection) (treeViewer.getSelection());
        StringBuffer toBuff = null;

        if (selection.getFirstElement() instanceof DirEntry) {

            String toUrl = null;

            input.getAbsPath();
            Project project = ProjectManager.getInstance().getCurrentProject();
            // Source base: the current project's SVN URL, to which the object's relative source
            // path is appended.
            String fromUrl = SVNUtil.getSVNProjectURL(project.getEmfProject());

            try {
                // The project root URL is replaced by the repository root reported by svn info; if
                // either lookup fails, the error is handled and the dialog stays open.
                toUrl = ProjectUrlHelper.getProjectRootUrl(project.getEmfProject());
                toUrl = svnHandler.info(toUrl).getRepository();
            } catch (PersistenceException e) {
                ExceptionHandler.process(e);
                return;
            } catch (ClientException e) {
                ExceptionHandler.process(e);
                return;
            }

            StringBuffer fromBuff = new StringBuffer(fromUrl);
            // toBuff is the repository root plus the tree's root folder. With root R, abs path "/a"
            // and path "b", toBuff becomes "R/a/b".
            toBuff = new StringBuffer(toUrl);

            String secDirPath = input.getAbsPath();
            // A root abs path of "/" is skipped so the URL gets a single slash; with abs path "/"
            // and path "P" the base is "R/P".
            if (!secDirPath.equals("/")) { //$NON-NLS-1$
                toBuff.append(secDirPath);
            }
            toBuff.append("/"); //$NON-NLS-1$
            toBuff.append(input.getPath());
            if (getSelectedNode().getObject() != null) {
                IRepositoryViewObject obj = getSelectedNode().getObject();
                // Relative path of the object's .properties file, starting at parentDir, e.g.
                // "MDM/dm/x_0.1.properties".
                String sourceFilePath = getSourcePath(obj);
                fromBuff.append("/"); //$NON-NLS-1$
                fromBuff.append(sourceFilePath);
                // Same file with the .item extension, e.g. ".../x_0.1.item".
                String itemPath = replaceExtension(fromBuff.toString(), PROPERTIES_EXTENSION, ITEM_EXTENSION);

                List<String> fileExtensions = new LinkedList<String>();
                boolean hasReference = false;
                Property property = obj.getProperty();
                EList referenceResources = property.getItem().getReferenceResources();
                // Each reference resource contributes one extension with a leading dot, e.g. "xsd"
                // becomes ".xsd"; duplicates are kept.
                if (referenceResources != null && referenceResources.size() > 0) {
                    hasReference = true;
                    String fileExtension = null;
                    for (int i = 0; i < referenceResources.size(); i++) {
                        fileExtension = new StringBuilder(".").append(((ReferenceFileItem) referenceResources.get(i)).getExtension()) //$NON-NLS-1$
                                .toString();
                        fileExtensions.add(fileExtension);
                    }
                }

                // Holds one source path per entry of fileExtensions, in the same order.
                List<String> referenceFilePaths = new LinkedList<String>();
                if (hasReference) {
                    String referenceFilePath = null;
                    for (int i = 0; i < fileExtensions.size(); i++) {
                        String newExtension = fileExtensions.get(i);
                        referenceFilePath = replaceExtension(fromBuff.toString(), PROPERTIES_EXTENSION, newExtension);
                        referenceFilePaths.add(referenceFilePath);
                    }
                }

                // folderPath is the chosen folder's path below toBuff, so with toBuff "R/a/b" and the
                // folder "d" in "/a/b/MDM" it is "MDM/d".
                DirEntry folder = (DirEntry) selection.getFirstElement();
                // The selected folder must lie below toBuff, since the prefix of length toBuff
                // plus the slash is cut off.
                String folderPath = (toUrl + folder.getAbsPath() + "/" + folder.getPath()).substring(toBuff.length() + 1); //$NON-NLS-1$
                // Looks for an entry named like the object's .item file inside the object folder
                // under the tree root.
                DirEntry existObj = existObject(replaceExtension(sourceFilePath, PROPERTIES_EXTENSION, ITEM_EXTENSION));
                if (existObj != null) {
                    // Overwrite is asked only once per copy; the answer decides whether any delete
                    // or copy happens in this branch.
                    if (MessageDialog.openConfirm(getShell(), Messages.SVNSelectFolderDialog_overwriteConfirm,
                            Messages.SVNSelectFolderDialog_overwriteMessage)) {
                        // Target URL of the old item: toBuff, the folder path and the existing
                        // entry's name.
                        StringBuffer bu = new StringBuffer(toBuff);
                        bu.append("/"); //$NON-NLS-1$
                        bu.append(folderPath);
                        bu.append("/"); //$NON-NLS-1$
                        bu.append(existObj.getPath());
                        try {
                            svnHandler.delete(bu.toString());
                            // The matching .properties file is deleted unconditionally, while
                            // reference files are deleted only when isInSvn reports them present.
                            String propPath = this.replaceExtension(bu.toString(), ITEM_EXTENSION, PROPERTIES_EXTENSION);
                            svnHandler.delete(propPath);
                            if (hasReference) {
                                String refPath = null;
                                for (int i = 0; i < fileExtensions.size(); i++) {
                                    refPath = this.replaceExtension(bu.toString(), ITEM_EXTENSION, fileExtensions.get(i));
                                    if (svnHandler.isInSvn(refPath)) {
                                        svnHandler.delete(refPath);
                                    }
                                }
                            }
                            // A folder-creation error is ignored here, and the copies in finally
                            // are attempted anyway.
                            try {
                                createParentFolders(toBuff, folderPath);
                            } catch (ClientException e) {
                            } finally {
                                // Copies the .properties file into the folder URL, then the .item
                                // file and each reference file.
                                svnHandler.copy(fromBuff.toString(),
                                        new StringBuilder(String.valueOf(toBuff.toString())).append("/").append(folderPath) //$NON-NLS-1$
                                                .toString(), -1);

                                svnHandler.copy(
                                        itemPath,
                                        new StringBuilder(String.valueOf(toBuff.toString())).append("/")
                                                .append(folderPath).toString(), -1); //$NON-NLS-1$

                                if (hasReference) {
                                    for (int i = 0; i < referenceFilePaths.size(); i++) {
                                        svnHandler.copy(
                                                referenceFilePaths.get(i),
                                                new StringBuilder(String.valueOf(toBuff.toString())).append("/")
                                                        .append(folderPath).toString(), -1);
                                    }
                                }
                            }
                        } catch (ClientException e) {
                            ExceptionHandler.process(e);
                        }
                    }
                    // Closes with OK whether or not the user confirmed, and other versions are not
                    // handled in this branch.
                    setReturnCode(OK);
                    close();
                    return;
                }
                try {
                    String targetFolder = "";
                    try {
                        // Creation errors are only logged; the copies in finally still run, and a
                        // copy failure skips the version handling below.
                        createParentFolders(toBuff, folderPath);
                    } catch (ClientException e) {
                        log.error(e.getMessage(), e);
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                    } finally {
                        svnHandler.copy(fromBuff.toString(),
                                new StringBuilder(String.valueOf(toBuff.toString())).append("/").append(folderPath).toString(), -1);//$NON-NLS-1$

                        svnHandler.copy(
                                itemPath,
                                new StringBuilder(String.valueOf(toBuff.toString())).append("/").append(folderPath).toString(), -1); //$NON-NLS-1$

                        if (hasReference) {
                            for (int i = 0; i < referenceFilePaths.size(); i++) {
                                svnHandler.copy(referenceFilePaths.get(i),
                                        new StringBuilder(String.valueOf(toBuff.toString())).append("/").append(folderPath)
                                                .toString(), -1);
                            }
                        }
                    }

                    // moveOldVersions runs once per reference extension, so an object with no
                    // reference resources has no other versions handled.
                    targetFolder = new StringBuilder(String.valueOf(toBuff.toString())).append("/").append(folderPath).toString(); //$NON-NLS-1$
                    for (int i = 0; i < fileExtensions.size(); i++) {
                        moveOldVersions(obj, targetFolder, toUrl, fromUrl, fileExtensions.get(i));
                    }
                } catch (ClientException e) {
                    ExceptionHandler.process(e);
                }
                setReturnCode(OK);
                close();
                return;
            }
        }

    }

    /**
     * Makes each missing segment of folderPath below toBuff one level at a time. With toBuff
     * "R/a/b" and folderPath "MDM/d", "MDM" is checked in "R/a/b" and made if missing, then "d" is
     * checked in "R/a/b/MDM".
     */
    private void createParentFolders(StringBuffer toBuff, String folderPath) throws ClientException {

        String subFolder = toBuff.toString();

        String[] split = folderPath.split("/"); //$NON-NLS-1$

        if (split.length > 1) {
            String subFolder_CP = subFolder;

            for (int i = 0; i < split.length; i++) {

                // subFolder grows by one segment per loop pass, while subFolder_CP keeps the
                // parent in which that segment is looked up.
                subFolder += "/" + split[i];

                // check to see if folder exists
                if (!isFolderExist(subFolder_CP, split[i])) {
                    String[] s = { subFolder };

                    svnHandler.mkdir(s, ""); //$NON-NLS-1$
                }
                subFolder_CP = subFolder;
            }
        } else {
            // A single segment is checked directly under toBuff.
            if (!isFolderExist(subFolder, folderPath)) {
                String[] s = { subFolder + "/" + folderPath }; //$NON-NLS-1$

                svnHandler.mkdir(s, ""); //$NON-NLS-1$
            }
        }
    }

    /**
     * Lists the folder and compares child names exactly; a listing failure is reported as not
     * existing, which leads the caller to try mkdir.
     */
    private boolean isFolderExist(String targetFolderUrl, String checkedSubFolder) {

        boolean exist = false;

        try {
            DirEntry[] childs = svnHandler.list(targetFolderUrl);

            for (DirEntry child : childs) {
                if (child.getPath().equals(checkedSubFolder)) {
                    exist = true;
                    break;
                }
            }

        } catch (ClientException e) {
            // do nothing
        }

        return exist;

    }

    /**
     * Brings every version of obj other than the current one into targetPath. A version already
     * found under the object folder is moved there along with its properties and reference file;
     * one not found is copied from fromURL instead.
     */
    private void moveOldVersions(IRepositoryViewObject obj, String targetPath, String toURL, String fromURL,
            String refFileExtension) {
        List<String> otherVersionPath = new ArrayList<String>();
        try {
            // All versions are looked up by the object's id, item state path and type in the
            // current project; a lookup failure ends the whole method.
            List<IRepositoryViewObject> allVersions = ProxyRepositoryFactory.getInstance().getAllVersion(
                    ProjectManager.getInstance().getCurrentProject(), obj.getId(),
                    obj.getProperty().getItem().getState().getPath(), obj.getRepositoryObjectType());
            for (IRepositoryViewObject otherObject : allVersions) {
                // Versions are compared as strings, so only the exact current version string is
                // skipped.
                if (otherObject.getVersion().equals(obj.getVersion())) {
                    continue;
                }
                otherVersionPath.add(getSourcePath(otherObject));
            }

            if (!otherVersionPath.isEmpty()) {
                for (String sourceFilePath : otherVersionPath) {
                    // Source paths without a slash are skipped.
                    if (sourceFilePath.indexOf("/") != -1) { //$NON-NLS-1$
                        DirEntry existObj = existObject(replaceExtension(sourceFilePath, PROPERTIES_EXTENSION, ITEM_EXTENSION));
                        if (existObj != null) {

                            String existPath = existObj.getAbsPath();

                            String rootAbsPath = input.getAbsPath();

                            StringBuffer bu = new StringBuffer(toURL);

                            // In a branch, the first match of the root abs path becomes
                            // "/branches"; otherwise only the leading slash is dropped, e.g.
                            // "/trunk/P/MDM" becomes "trunk/P/MDM".
                            if (existPath.contains(rootAbsPath)) {
                                if (existPath.contains("/branches")) { //$NON-NLS-1$
                                    existPath = existPath.replaceFirst(rootAbsPath, "/branches"); //$NON-NLS-1$
                                } else {
                                    existPath = existPath.replaceFirst("/", ""); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }

                            bu.append(existPath);
                            // If the existing folder already equals targetPath, this version is
                            // skipped. Any remaining versions are still processed.
                            if (bu.toString().equals(targetPath)) {
                                continue;
                            }

                            bu.append("/"); //$NON-NLS-1$
                            bu.append(existObj.getPath());

                            // Sibling paths of the existing item for its .properties and the given
                            // reference extension.
                            String propertiesPath = replaceExtension(bu.toString(), ITEM_EXTENSION, PROPERTIES_EXTENSION);
                            String refFilePath = replaceExtension(bu.toString(), ITEM_EXTENSION, refFileExtension);

                            try {
                                // The three moves happen only when the .item exists; each keeps
                                // its file name in targetPath.
                                if (svnHandler.isInSvn(bu.toString())) {
                                    svnHandler.move(bu.toString(),
                                            new StringBuilder(String.valueOf(targetPath)).append("/")
                                                    .append(existObj.getPath()).toString());

                                    svnHandler.move(
                                            propertiesPath,
                                            new StringBuilder(String.valueOf(targetPath)).append("/")
                                                    .append(replaceExtension(existObj.getPath(), ITEM_EXTENSION, PROPERTIES_EXTENSION))
                                                    .toString());

                                    svnHandler.move(
                                            refFilePath,
                                            new StringBuilder(String.valueOf(targetPath)).append("/")
                                                    .append(replaceExtension(existObj.getPath(), ITEM_EXTENSION, refFileExtension))
                                                    .toString());
                                }
                            } catch (ClientException e) {
                                ExceptionHandler.process(e);
                            }

                        } else {
                            // Not found under the object folder, so the three files are copied
                            // from the project URL into targetPath with a trailing slash.
                            try {
                                StringBuffer from = new StringBuffer(fromURL);
                                from.append("/"); //$NON-NLS-1$
                                from.append(sourceFilePath);
                                String itemPath = replaceExtension(from.toString(), PROPERTIES_EXTENSION, ITEM_EXTENSION);

                                String refFilePath = this.replaceExtension(from.toString(), PROPERTIES_EXTENSION, refFileExtension);

                                svnHandler.copy(from.toString(),
                                        new StringBuilder(String.valueOf(targetPath)).append("/").toString(), -1); //$NON-NLS-1$

                                svnHandler.copy(itemPath, new StringBuilder(String.valueOf(targetPath)).append("/").toString(), -1); //$NON-NLS-1$

                                svnHandler.copy(refFilePath, new StringBuilder(String.valueOf(targetPath)).append("/").toString(),
                                        -1);
                            } catch (ClientException e) {
                                ExceptionHandler.process(e);
                            }
                        }
                    }

                }
            }
        } catch (PersistenceException e) {
            ExceptionHandler.process(e);
        }
    }

    /**
     * Cuts the property's resource URI at the first occurrence of parentDir. For a proxy with no
     * resource, the proxy URI is used and the "#" fragment removed, e.g.
     * "MDM/dm/x_0.1.properties#/0" becomes "MDM/dm/x_0.1.properties". Neither case applies when
     * the property is not a PropertyImpl, and then "" is returned.
     */
    private String getSourcePath(IRepositoryViewObject obj) {
        String sourceFilePath = ""; //$NON-NLS-1$
        if (obj.getProperty().eResource() != null) {
            URI uri = obj.getProperty().eResource().getURI();
            sourceFilePath = uri.toString().substring(uri.toString().indexOf(parentDir));
        } else if (obj.getProperty() instanceof PropertyImpl) {
            // no resource, the property is a proxy:
            PropertyImpl imp = (PropertyImpl) obj.getProperty();
            URI uri = imp.eProxyURI();
            sourceFilePath = uri.toString().substring(uri.toString().indexOf(parentDir));
            sourceFilePath = sourceFilePath.substring(0, sourceFilePath.indexOf("#")); //$NON-NLS-1$
        }
        if (sourceFilePath == null) {
            sourceFilePath = ""; //$NON-NLS-1$
        }
        return sourceFilePath;

    }

    /**
     * Replaces everything from the last occurrence of oldExtension onward with newExtension, e.g.
     * ("a/x.properties", ".properties", ".item") gives "a/x.item"; src must contain oldExtension.
     */
    private String replaceExtension(String src, String oldExtension, String newExtension) {
        int lastIndex = src.lastIndexOf(oldExtension);
        String substring = src.substring(0, lastIndex);
        return new StringBuilder(String.valueOf(substring)).append(newExtension).toString();
    }

    /**
     * Delegates to the tree viewer, which exists only after createDialogArea; null is never
     * expanded.
     */
    public boolean getExpandedState(Object element) {
        if (element == null) {
            return false;
        }

        return treeViewer.getExpandedState(element);
    }

    public RepositoryNode getSelectedNode() {
        return this.selectedNode;
    }

    public void setSelectedNode(RepositoryNode selectedNode) {
        this.selectedNode = selectedNode;
    }

    /**
     * Takes the last path segment as the name and returns the first entry with that exact name
     * among the entries getAllJobs collects from the object folder, or null.
     */
    private DirEntry existObject(String properFile) {
        String name = properFile.substring(properFile.lastIndexOf("/") + 1); //$NON-NLS-1$
        DirEntry folder = getObjectFolder(input, input.getAbsPath(), parentDir);
        List<DirEntry> allChildren = svnUtil.getAllJobs(folder, input.getAbsPath());
        for (DirEntry entry : allChildren) {
            if (entry.getPath().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Finds the folder named by the second segment of foldername inside the folder named by its
     * first segment, under the tree root. With root abs path "/trunk", path "P" and foldername
     * "MDM/dm", the abs path becomes "" and "dm" is looked up in the project root URL plus
     * "/P/MDM".
     */
    private DirEntry getObjectFolder(DirEntry rootDir, String rootAbsPath, String foldername) {
        DirEntry dir = null;
        String url = null;
        StringBuffer absUrlBuffer = null;
        String[] paths = foldername.split("/"); //$NON-NLS-1$
        try {
            Project project = ProjectManager.getInstance().getCurrentProject();
            url = ProjectUrlHelper.getProjectRootUrl(project.getEmfProject());

            String absPath = rootDir.getAbsPath();
            // Under "/branches" the first match of rootAbsPath becomes "/branches"; otherwise it
            // is removed. replaceFirst treats rootAbsPath as a regular expression.
            if (absPath.contains(rootAbsPath)) {
                if (absPath.contains("/branches")) { //$NON-NLS-1$
                    absPath = absPath.replaceFirst(rootAbsPath, "/branches"); //$NON-NLS-1$
                } else {
                    absPath = absPath.replaceFirst(rootAbsPath, ""); //$NON-NLS-1$
                }
            }
            absUrlBuffer = new StringBuffer(absPath);
            absUrlBuffer.append("/").append(rootDir.getPath()).append("/").append(paths[0]); //$NON-NLS-1$ //$NON-NLS-2$
            url += absUrlBuffer.toString();
            DirEntry[] dirs = svnHandler.list(url);
            for (DirEntry entry : dirs) {
                if (entry.getPath().equals(paths[1])) {
                    return entry;
                }
            }
        } catch (PersistenceException e) {
            ExceptionHandler.process(e);
        } catch (ClientException e) {
            ExceptionHandler.process(e);
        }

        // Still null here when no entry matched or listing failed.
        return dir;
    }

    public IStructuredSelection getSelection() {
        return this.selection;
    }

    public void setSelection(IStructuredSelection selection) {
        this.selection = selection;
    }

    /**
     * Must be called before OK, since getSourcePath and existObject use this value.
     */
    public void setParentPath(String parentDir) {
        this.parentDir = parentDir;
    }
}
