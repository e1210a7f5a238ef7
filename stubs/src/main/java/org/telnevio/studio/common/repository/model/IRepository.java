// Stand-in for the workflow studio's repository (its workspace project and stores).
package org.telnevio.studio.common.repository.model;

import org.eclipse.core.resources.IProject;

public interface IRepository {

    IProject getProject();

    IRepositoryStore<? extends IRepositoryFileStore> getRepositoryStore(Class<?> storeClass);
}
