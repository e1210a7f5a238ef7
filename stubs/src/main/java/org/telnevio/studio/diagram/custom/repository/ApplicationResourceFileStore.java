// Stand-in for the workflow studio's application resource file store: the folder of one pool's web resources.
package org.telnevio.studio.diagram.custom.repository;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IFolder;
import org.telnevio.studio.common.repository.LocalResources;
import org.telnevio.studio.common.repository.model.IRepositoryFileStore;
import org.telnevio.studio.common.repository.model.IRepositoryStore;

public class ApplicationResourceFileStore implements IRepositoryFileStore {

    private final String name;

    private final IRepositoryStore<?> store;

    public ApplicationResourceFileStore(String name, IRepositoryStore<?> store) {
        this.name = name;
        this.store = store;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public IFolder getResource() {
        return store.getResource().getFolder(name);
    }

    @Override
    public Object getContent() {
        return getResource();
    }

    @Override
    public void save(Object content) {
        LocalResources.toFile(getResource()).mkdirs();
    }

    @Override
    public void delete() {
        FileUtils.deleteQuietly(LocalResources.toFile(getResource()));
    }
}
