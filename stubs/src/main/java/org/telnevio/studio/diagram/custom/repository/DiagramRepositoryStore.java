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

    /** The workflow studio's version; diagrams and configurations of older versions are migrated to it on import. */
    public static final String STUDIO_VERSION = "7.9.0"; //$NON-NLS-1$

    /**
     * Migrates an imported diagram: its process takes the studio's version. Returns a stream on the migrated diagram
     * (the given stream is read to its end).
     */
    protected java.io.InputStream handlePreImport(String fileName, java.io.InputStream is) throws java.io.IOException {
        org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl resource = new org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl(
                org.eclipse.emf.common.util.URI.createURI(fileName));
        resource.load(is, null);
        for (org.eclipse.emf.ecore.EObject root : resource.getContents()) {
            if (root instanceof MainProcess && !STUDIO_VERSION.equals(((MainProcess) root).getBonitaVersion())) {
                ((MainProcess) root).setBonitaVersion(STUDIO_VERSION);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        resource.save(out, null);
        return new java.io.ByteArrayInputStream(out.toByteArray());
    }
}
