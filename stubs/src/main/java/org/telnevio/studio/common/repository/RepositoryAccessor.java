// Stand-in for the workflow studio's repository accessor: opens the current repository.
package org.telnevio.studio.common.repository;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.telnevio.studio.common.repository.model.IRepository;

public class RepositoryAccessor {

    private RepositoryManager manager;

    public void init() {
        manager = RepositoryManager.getInstance();
    }

    public void start(IProgressMonitor monitor) throws CoreException {
        IRepository repository = manager.getCurrentRepository();
        repository.getProject().open(monitor);
    }
}
