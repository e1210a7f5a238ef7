// Stand-in for the workflow studio's process configuration file store (a .conf file named after the pool id).
package org.telnevio.studio.diagram.custom.repository;

import org.telnevio.studio.common.repository.EMFFileStore;
import org.telnevio.studio.common.repository.model.IRepositoryStore;
import org.telnevio.studio.model.configuration.Configuration;

public class ProcessConfigurationFileStore extends EMFFileStore {

    public ProcessConfigurationFileStore(String name, IRepositoryStore<?> store) {
        super(name, store);
    }

    @Override
    public Configuration getContent() {
        return (Configuration) super.getContent();
    }
}
