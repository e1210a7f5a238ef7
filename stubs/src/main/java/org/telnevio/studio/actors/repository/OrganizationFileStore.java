// Stand-in for the workflow studio's organization file store: an .organization XML file (users, groups, roles).
package org.telnevio.studio.actors.repository;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.WrappedException;
import org.telnevio.studio.common.repository.LocalResources;
import org.telnevio.studio.common.repository.model.IRepositoryFileStore;
import org.telnevio.studio.common.repository.model.IRepositoryStore;

/**
 * Reads and writes an organization file of its store as UTF-8 text on disk; I/O errors surface as
 * unchecked WrappedException, and delete ignores failures.
 */
public class OrganizationFileStore implements IRepositoryFileStore {

    private final String name;

    private final IRepositoryStore<?> store;

    public OrganizationFileStore(String name, IRepositoryStore<?> store) {
        this.name = name;
        this.store = store;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public IFile getResource() {
        return store.getResource().getFile(name);
    }

    /** The organization's XML text, or null when the file does not exist. */
    @Override
    public String getContent() {
        try {
            java.io.File file = LocalResources.toFile(getResource());
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            throw new WrappedException(e);
        }
    }

    @Override
    public void save(Object content) {
        try {
            FileUtils.writeStringToFile(LocalResources.toFile(getResource()), (String) content, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new WrappedException(e);
        }
    }

    @Override
    public void delete() {
        FileUtils.deleteQuietly(LocalResources.toFile(getResource()));
    }
}
