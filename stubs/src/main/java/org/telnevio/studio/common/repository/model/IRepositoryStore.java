// Stand-in for the workflow studio's repository stores: one folder of the project holding one kind of artifact.
package org.telnevio.studio.common.repository.model;

import java.util.List;

import org.eclipse.core.resources.IFolder;

public interface IRepositoryStore<T extends IRepositoryFileStore> {

    String getName();

    IFolder getResource();

    T getChild(String fileName);

    List<T> getChildren();

    T createRepositoryFileStore(String fileName);
}
