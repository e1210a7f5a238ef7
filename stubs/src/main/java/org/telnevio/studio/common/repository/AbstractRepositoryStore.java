// Stand-in for the workflow studio's repository stores: a folder of the project whose files (or folders) are its
// file stores.
package org.telnevio.studio.common.repository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.telnevio.studio.common.repository.model.IRepository;
import org.telnevio.studio.common.repository.model.IRepositoryFileStore;
import org.telnevio.studio.common.repository.model.IRepositoryStore;

public abstract class AbstractRepositoryStore<T extends IRepositoryFileStore> implements IRepositoryStore<T> {

    private IRepository repository;

    void setRepository(IRepository repository) {
        this.repository = repository;
    }

    public IRepository getRepository() {
        return repository;
    }

    /** The store's folder name inside the project. */
    public abstract String getName();

    /** The extension of the store's files, or null when its children are folders. */
    protected abstract String getExtension();

    @Override
    public IFolder getResource() {
        IFolder folder = repository.getProject().getFolder(getName());
        LocalResources.toFile(folder).mkdirs();
        return folder;
    }

    @Override
    public T getChild(String fileName) {
        if (fileName == null) {
            return null;
        }
        File file = LocalResources.toFile(getResource().getFolder(fileName));
        boolean present = getExtension() == null ? file.isDirectory() : file.isFile();
        return present ? createRepositoryFileStore(fileName) : null;
    }

    @Override
    public List<T> getChildren() {
        List<T> children = new ArrayList<>();
        File[] files = LocalResources.toFile(getResource()).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (getExtension() == null ? f.isDirectory() : f.getName().endsWith("." + getExtension())) {
                    children.add(createRepositoryFileStore(f.getName()));
                }
            }
        }
        return children;
    }
}
