// Stand-in for the workflow studio's repository file stores: one artifact of a store.
package org.telnevio.studio.common.repository.model;

import org.eclipse.core.resources.IResource;

public interface IRepositoryFileStore {

    String getName();

    IResource getResource();

    Object getContent();

    void save(Object content);

    void delete();
}
