// Stand-in for the workflow studio's application resource store (folder "application_resources", one folder per
// pool id).
package org.telnevio.studio.diagram.custom.repository;

import org.telnevio.studio.common.repository.AbstractRepositoryStore;

public class ApplicationResourceRepositoryStore extends AbstractRepositoryStore<ApplicationResourceFileStore> {

    @Override
    public String getName() {
        return "application_resources";
    }

    @Override
    protected String getExtension() {
        return null;
    }

    @Override
    public ApplicationResourceFileStore createRepositoryFileStore(String fileName) {
        return new ApplicationResourceFileStore(fileName, this);
    }
}
