// Stand-in for the workflow studio's process diagram store (folder "diagrams" of .proc files).
package org.telnevio.studio.diagram.custom.repository;

import java.util.Objects;

import org.telnevio.studio.common.repository.AbstractRepositoryStore;
import org.telnevio.studio.model.process.MainProcess;

public class DiagramRepositoryStore extends AbstractRepositoryStore<DiagramFileStore> {

    @Override
    public String getName() {
        return "diagrams";
    }

    @Override
    protected String getExtension() {
        return "proc";
    }

    @Override
    public DiagramFileStore createRepositoryFileStore(String fileName) {
        return new DiagramFileStore(fileName, this);
    }

    /**
     * The diagram whose process has the name and version, or null.
     */
    public DiagramFileStore getDiagram(String name, String version) {
        for (DiagramFileStore store : getChildren()) {
            MainProcess process = store.getContent();
            if (process != null && Objects.equals(name, process.getName()) && Objects.equals(version, process.getVersion())) {
                return store;
            }
        }
        return null;
    }
}
