// Stand-in for the workflow studio's repository manager: the current repository is the project "default" under the
// folder named by the system property telnevio.studio.workspace (a temporary folder when unset).
package org.telnevio.studio.common.repository;

import java.io.File;

import org.telnevio.studio.common.repository.model.IRepository;
import org.telnevio.studio.common.repository.model.IRepositoryFileStore;
import org.telnevio.studio.common.repository.model.IRepositoryStore;

public class RepositoryManager {

    public static final String WORKSPACE_PROPERTY = "telnevio.studio.workspace";

    private static final RepositoryManager INSTANCE = new RepositoryManager();

    private Repository repository;

    public static RepositoryManager getInstance() {
        return INSTANCE;
    }

    public synchronized IRepository getCurrentRepository() {
        if (repository == null) {
            String root = System.getProperty(WORKSPACE_PROPERTY,
                    new File(System.getProperty("java.io.tmpdir"), "telnevio-workspace").getAbsolutePath());
            repository = new Repository("default", new File(root, "default"));
        }
        return repository;
    }

    public IRepositoryStore<? extends IRepositoryFileStore> getRepositoryStore(Class<?> storeClass) {
        return getCurrentRepository().getRepositoryStore(storeClass);
    }
}
