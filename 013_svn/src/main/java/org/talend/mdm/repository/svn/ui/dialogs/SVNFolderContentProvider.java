/*
 * Supplies javahl DirEntry objects as the nodes of a tree of SVN directories. Each level is
 * fetched by building a URL from the repository root, the entry's absolute path and its path, then
 * listing it through the SvnHandler. At the top level the URL goes one segment deeper, using the
 * first segment of parentDir, and keeps only the directory named by its second segment; below that
 * every child directory is returned. Files are never returned, and hasChildren reports any
 * directory as expandable without listing it.
 */
package org.talend.mdm.repository.svn.ui.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.talend.commons.exception.PersistenceException;
import org.talend.commons.ui.runtime.exception.ExceptionHandler;
import org.talend.core.model.general.Project;
import org.talend.repository.ProjectManager;
import org.talend.repository.remoteprovider.ProjectUrlHelper;
import org.talend.repository.svnprovider.SvnHandler;
import org.tigris.subversion.javahl.ClientException;
import org.tigris.subversion.javahl.DirEntry;
import org.tigris.subversion.javahl.NodeKind;

public class SVNFolderContentProvider implements ITreeContentProvider {

    private final SvnHandler svnHandler;

    /**
     * The root lookup reads paths[0] and paths[1], so parentDir needs two segments, e.g.
     * "branches/b1" gives "branches" and "b1"; a leading slash would make the first segment empty.
     */
    private String[] paths;

    public SVNFolderContentProvider(SvnHandler svnHandler, String parentDir) {
        super();
        this.svnHandler = svnHandler;
        paths = parentDir.split("/"); //$NON-NLS-1$
    }

    @Override
    public void dispose() {
        // nothing

    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // nothing

    }

    @Override
    public Object[] getElements(Object inputElement) {
        // The viewer input itself is treated as the root entry.
        return getChildrenDirEntrys(inputElement, true);
    }

    /**
     * Lists the child directories of the given entry; at root level only the directory named by the second
     * segment of the parent path is kept.
     * 
     * @param parentElement
     * @param isRoot
     * @return
     */
    private Object[] getChildrenDirEntrys(Object parentElement, boolean isRoot) {
        if (parentElement instanceof DirEntry) {
            List<DirEntry> dirList = new ArrayList<DirEntry>();
            DirEntry root = (DirEntry) parentElement;
            String url = null;
            Project project = ProjectManager.getInstance().getCurrentProject();
            try {
                url = ProjectUrlHelper.getProjectRootUrl(project.getEmfProject());

                // The project root URL is replaced by the repository root from info, and child
                // URLs are built from that.
                url = svnHandler.info(url).getRepository();

                StringBuffer urlBuff = new StringBuffer(url);
                String secDirPath = root.getAbsPath();
                // An absolute path of "/" is skipped to avoid a double slash; e.g. root R,
                // absolute path "/x", path "p" and paths[0] "branches" give R/x/p/branches.
                if (!secDirPath.equals("/")) { //$NON-NLS-1$
                    urlBuff.append(secDirPath);
                }
                urlBuff.append("/").append(root.getPath()); //$NON-NLS-1$
                if (isRoot) {
                    urlBuff.append("/").append(paths[0]); //$NON-NLS-1$
                }

                String location = urlBuff.toString();

                DirEntry[] childrenEntry = svnHandler.list(location);
                for (DirEntry entry : childrenEntry) {
                    if (isRoot) {
                        // At the root only the directory named paths[1] is kept, so the top level
                        // shows at most one node.
                        if (entry.getPath().equals(paths[1]) && (entry.getNodeKind() == NodeKind.dir)) {
                            dirList.add(entry);
                        }
                    } else {
                        if (entry.getNodeKind() == NodeKind.dir) {
                            dirList.add(entry);
                        }
                    }
                }
                // After an exception, or for input that is not a DirEntry, an empty array is
                // returned.
                return dirList.toArray();
            } catch (PersistenceException e) {
                ExceptionHandler.process(e);
            } catch (ClientException e) {
                ExceptionHandler.process(e);
            }
        }
        return new Object[0];
    }

    @Override
    public Object[] getChildren(Object parentElement) {
        // Below the root no name filter is applied; every child directory is listed.
        return getChildrenDirEntrys(parentElement, false);
    }

    @Override
    public Object getParent(Object element) {
        // do not need

        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        if (element instanceof DirEntry) {
            // Any directory counts as having children, even an empty one, which simply shows
            // nothing when expanded.
            if (((DirEntry) element).getNodeKind() == NodeKind.dir) {
                return true;
            }
        }
        return false;
    }

}
