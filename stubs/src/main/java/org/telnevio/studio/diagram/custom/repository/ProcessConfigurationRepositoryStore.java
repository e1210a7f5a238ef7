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
}
