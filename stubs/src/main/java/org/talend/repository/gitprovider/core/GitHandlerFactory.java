// Stand-in for the studio git provider's handler factory: a project's local repository is its workspace folder
// (the folder that holds the project folder), cloned from the project's URL.
package org.talend.repository.gitprovider.core;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jgit.storage.file.FileRepositoryBuilder;
import org.talend.core.model.general.Project;

public final class GitHandlerFactory {

    private static final Map<File, GitHandler> HANDLERS = new HashMap<File, GitHandler>();

    private GitHandlerFactory() {
    }

    public static synchronized GitHandler getHandler(Project project) {
        File workTree = project.getFolder().getAbsoluteFile().getParentFile();
        GitHandler handler = HANDLERS.get(workTree);
        if (handler == null) {
            try {
                handler = new GitHandler(new FileRepositoryBuilder().setWorkTree(workTree).setMustExist(true).build());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            HANDLERS.put(workTree, handler);
        }
        return handler;
    }
}
