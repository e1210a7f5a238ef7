// Stand-in for the studio git provider's handler of a project's local repository, over served jgit.
package org.talend.repository.gitprovider.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.Ref;
import org.eclipse.jgit.lib.Repository;

/**
 * Branches and pull of one local repository; a pull tells the contributed {@link IGitPulledEventListener}s.
 */
public class GitHandler {

    public static final String PULLED_LISTENER_POINT = "org.talend.repository.gitprovider.pulledEventListener"; //$NON-NLS-1$

    private final Repository repository;

    public GitHandler(Repository repository) {
        this.repository = repository;
    }

    public Repository getRepository() {
        return repository;
    }

    public String getCurrentBranch() throws IOException {
        return repository.getBranch();
    }

    /** Short names of the local branches. */
    public List<String> getBranches() throws GitAPIException {
        List<String> names = new ArrayList<String>();
        for (Ref ref : Git.wrap(repository).branchList().call()) {
            names.add(Repository.shortenRefName(ref.getName()));
        }
        return names;
    }

    /** Pulls the current branch from its remote, then tells the listeners. */
    public PullResult pull() throws GitAPIException, CoreException {
        org.eclipse.jgit.api.PullResult result = Git.wrap(repository).pull().setRemote(Constants.DEFAULT_REMOTE_NAME).call();
        PullResult pullResult = new PullResult(result.getMergeResult());
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(PULLED_LISTENER_POINT)) {
            ((IGitPulledEventListener) element.createExecutableExtension("class")).onNotify(repository, pullResult); //$NON-NLS-1$
        }
        return pullResult;
    }
}
