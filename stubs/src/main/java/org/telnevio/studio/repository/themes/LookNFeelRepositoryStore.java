// Stand-in for the workflow studio's look'n'feel store (folder "lookandfeel", one folder per theme).
package org.telnevio.studio.repository.themes;

import org.telnevio.studio.common.repository.AbstractRepositoryStore;

public class LookNFeelRepositoryStore extends AbstractRepositoryStore<ApplicationLookNFeelFileStore> {

    @Override
    public String getName() {
        return "lookandfeel";
    }

    @Override
    protected String getExtension() {
        return null;
    }

    @Override
    public ApplicationLookNFeelFileStore createRepositoryFileStore(String fileName) {
        return new ApplicationLookNFeelFileStore(fileName, this);
    }
}
