// Stand-in for the workflow studio's process configuration store (folder "process_configurations" of .conf files).
package org.telnevio.studio.diagram.custom.repository;

import org.telnevio.studio.common.repository.AbstractRepositoryStore;

public class ProcessConfigurationRepositoryStore extends AbstractRepositoryStore<ProcessConfigurationFileStore> {

    @Override
    public String getName() {
        return "process_configurations";
    }

    @Override
    protected String getExtension() {
        return "conf";
    }

    @Override
    public ProcessConfigurationFileStore createRepositoryFileStore(String fileName) {
        return new ProcessConfigurationFileStore(fileName, this);
    }

    /**
     * Migrates an imported process configuration to the studio's version ({@link DiagramRepositoryStore#STUDIO_VERSION}).
     * Returns a stream on the migrated configuration (the given stream is read to its end).
     */
    protected java.io.InputStream handlePreImport(String fileName, java.io.InputStream is) throws java.io.IOException {
        org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl resource = new org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl(
                org.eclipse.emf.common.util.URI.createURI(fileName));
        resource.load(is, null);
        for (org.eclipse.emf.ecore.EObject root : resource.getContents()) {
            if (root instanceof org.telnevio.studio.model.configuration.Configuration) {
                ((org.telnevio.studio.model.configuration.Configuration) root).setVersion(DiagramRepositoryStore.STUDIO_VERSION);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        resource.save(out, null);
        return new java.io.ByteArrayInputStream(out.toByteArray());
    }
}
