// Stand-in for the workflow studio's process diagram file store (a .proc file: the process, then its diagram).
package org.telnevio.studio.diagram.custom.repository;

import org.telnevio.studio.common.repository.EMFFileStore;
import org.telnevio.studio.common.repository.model.IRepositoryStore;
import org.telnevio.studio.model.process.MainProcess;

public class DiagramFileStore extends EMFFileStore {

    public DiagramFileStore(String name, IRepositoryStore<?> store) {
        super(name, store);
    }

    @Override
    public MainProcess getContent() {
        return (MainProcess) super.getContent();
    }
}
