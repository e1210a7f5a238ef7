// Stand-in for the studio SVN provider's utilities. The current project is an SVN working copy of one branch
// (trunk, branches/<b>) of the repository its URL names; served svnkit answers every question.
package org.talend.repository.svnprovider.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.general.Project;
import org.talend.repository.ProjectManager;
import org.talend.repository.remoteprovider.ProjectUrl.ProjectStorage;
import org.talend.repository.remoteprovider.ProjectUrlHelper;
import org.talend.repository.remoteprovider.UserAuthenticationInfo;
import org.talend.repository.remoteprovider.UserAuthenticationInfoHelper;
import org.talend.repository.svnprovider.SvnHandler;
import org.talend.repository.svnprovider.SvnHandlerFactory;
import org.tigris.subversion.javahl.ClientException;
import org.tigris.subversion.javahl.DirEntry;
import org.tigris.subversion.javahl.NodeKind;
import org.tigris.subversion.javahl.SVNClientInterface;

public class SVNUtil {

    private static final Logger LOG = Logger.getLogger(SVNUtil.class);

    public Project getProject() {
        return ProjectManager.getInstance().getCurrentProject();
    }

    public boolean isSVNProject() {
        Project project = getProject();
        if (project == null || project.getEmfProject().getUrl() == null) {
            return false;
        }
        try {
            return ProjectUrlHelper.fromUrl(project.getEmfProject().getUrl()).getStorage() == ProjectStorage.SVN;
        } catch (PersistenceException e) {
            return false;
        }
    }

    /** A handler whose client carries the project user's credentials. */
    public SvnHandler getSvnHandler() throws PersistenceException {
        SVNClientInterface client = SvnHandlerFactory.createSvnClient();
        UserAuthenticationInfo auth = UserAuthenticationInfoHelper.getProjectUserAuth(getProject().getEmfProject());
        if (auth != null && auth.getLogin() != null) {
            client.username(auth.getLogin());
            client.password(auth.getPasswd() == null ? "" : auth.getPasswd()); //$NON-NLS-1$
        }
        return new SvnHandler(client);
    }

    /** URL of the branch the project's working copy is on. */
    public static String getSVNProjectURL(org.talend.core.model.properties.Project emfProject) {
        try {
            return SvnHandlerFactory.createSvnClient().info(ProjectManager.getInstance().getCurrentProject().getFolder().getPath())
                    .getUrl();
        } catch (ClientException e) {
            LOG.error(e.getMessage(), e);
            return null;
        }
    }

    /** The working copy's branch below the project root, such as "trunk" or "branches/b1". */
    public String getCurrentBranch() {
        try {
            String root = ProjectUrlHelper.getProjectRootUrl(getProject().getEmfProject());
            String url = getSVNProjectURL(getProject().getEmfProject());
            return url.startsWith(root + "/") ? url.substring(root.length() + 1) : url; //$NON-NLS-1$
        } catch (PersistenceException e) {
            LOG.error(e.getMessage(), e);
            return null;
        }
    }

    /** trunk, then each folder of branches and tags, its path set to "branches/b" or "tags/t". */
    public List<DirEntry> getDirEntryList() {
        List<DirEntry> entries = new ArrayList<DirEntry>();
        try {
            String root = ProjectUrlHelper.getProjectRootUrl(getProject().getEmfProject());
            SvnHandler handler = getSvnHandler();
            for (DirEntry top : handler.list(root)) {
                if (top.getNodeKind() != NodeKind.dir) {
                    continue;
                }
                if ("branches".equals(top.getPath()) || "tags".equals(top.getPath())) { //$NON-NLS-1$ //$NON-NLS-2$
                    for (DirEntry child : handler.list(root + "/" + top.getPath())) { //$NON-NLS-1$
                        if (child.getNodeKind() == NodeKind.dir) {
                            child.setPath(top.getPath() + "/" + child.getPath()); //$NON-NLS-1$
                            entries.add(child);
                        }
                    }
                } else {
                    entries.add(top);
                }
            }
        } catch (PersistenceException e) {
            LOG.error(e.getMessage(), e);
        } catch (ClientException e) {
            LOG.error(e.getMessage(), e);
        }
        return entries;
    }

    /**
     * Every file below a folder entry (searched on the server), each with its own folder as absolute path.
     */
    public List<DirEntry> getAllJobs(DirEntry folder, String rootAbsPath) {
        List<DirEntry> files = new ArrayList<DirEntry>();
        if (folder == null) {
            return files;
        }
        try {
            SvnHandler handler = getSvnHandler();
            String repository = handler.info(ProjectUrlHelper.getProjectRootUrl(getProject().getEmfProject())).getRepository();
            String abs = "/".equals(folder.getAbsPath()) ? "" : folder.getAbsPath(); //$NON-NLS-1$ //$NON-NLS-2$
            collectFiles(handler, repository + abs + "/" + folder.getPath(), files); //$NON-NLS-1$
        } catch (PersistenceException e) {
            LOG.error(e.getMessage(), e);
        } catch (ClientException e) {
            LOG.error(e.getMessage(), e);
        }
        return files;
    }

    private void collectFiles(SvnHandler handler, String url, List<DirEntry> files) throws ClientException {
        for (DirEntry entry : handler.list(url)) {
            if (entry.getNodeKind() == NodeKind.dir) {
                collectFiles(handler, url + "/" + entry.getPath(), files); //$NON-NLS-1$
            } else {
                files.add(entry);
            }
        }
    }
}
