// Stand-in for the workflow studio's look'n'feel (theme) file store: a folder of web templates.
package org.telnevio.studio.repository.themes;

import org.telnevio.studio.common.repository.model.IRepositoryStore;
import org.telnevio.studio.diagram.custom.repository.ApplicationResourceFileStore;

public class ApplicationLookNFeelFileStore extends ApplicationResourceFileStore {

    public ApplicationLookNFeelFileStore(String name, IRepositoryStore<?> store) {
        super(name, store);
    }
}
