// Stand-in for the workflow studio's organization store (folder "organizations" of .organization files).
package org.telnevio.studio.actors.repository;

import org.telnevio.studio.common.repository.AbstractRepositoryStore;

public class OrganizationRepositoryStore extends AbstractRepositoryStore<OrganizationFileStore> {

    @Override
    public String getName() {
        return "organizations";
    }

    @Override
    protected String getExtension() {
        return "organization";
    }

    @Override
    public OrganizationFileStore createRepositoryFileStore(String fileName) {
        return new OrganizationFileStore(fileName, this);
    }
}
