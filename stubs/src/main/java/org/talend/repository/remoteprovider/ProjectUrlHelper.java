// Stand-in for the studio remote provider's URL helper: the storage is found by asking served jgit and svnkit.
package org.talend.repository.remoteprovider;

import java.io.File;

import org.eclipse.jgit.lib.RepositoryCache;
import org.eclipse.jgit.util.FS;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.properties.Project;
import org.talend.repository.remoteprovider.ProjectUrl.ProjectStorage;
import org.talend.repository.svnprovider.SvnHandlerFactory;
import org.tigris.subversion.javahl.ClientException;

public final class ProjectUrlHelper {

    private ProjectUrlHelper() {
    }

    /**
     * A URL naming a git repository (a local folder, bare or with .git) is GIT; one that svnkit can read is SVN.
     */
    public static ProjectUrl fromUrl(String url) throws PersistenceException {
        File folder = url.startsWith("file:") ? new File(java.net.URI.create(url)) : new File(url); //$NON-NLS-1$
        if (RepositoryCache.FileKey.isGitRepository(folder, FS.DETECTED)
                || RepositoryCache.FileKey.isGitRepository(new File(folder, ".git"), FS.DETECTED)) { //$NON-NLS-1$
            return new ProjectUrl(ProjectStorage.GIT);
        }
        try {
            SvnHandlerFactory.createSvnClient().info(url);
            return new ProjectUrl(ProjectStorage.SVN);
        } catch (ClientException e) {
            throw new PersistenceException(e);
        }
    }

    /**
     * The project's remote root: for SVN the folder that holds trunk, branches and tags.
     */
    public static String getProjectRootUrl(Project emfProject) throws PersistenceException {
        if (emfProject == null || emfProject.getUrl() == null) {
            throw new PersistenceException("The project has no remote URL"); //$NON-NLS-1$
        }
        return emfProject.getUrl();
    }
}
