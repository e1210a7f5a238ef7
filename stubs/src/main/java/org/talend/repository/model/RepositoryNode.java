// Stand-in for the community studio's repository tree node: one node over a repository view object.
package org.talend.repository.model;

import org.talend.core.model.repository.IRepositoryViewObject;

public class RepositoryNode {

    private final IRepositoryViewObject object;

    public RepositoryNode(IRepositoryViewObject object) {
        this.object = object;
    }

    public IRepositoryViewObject getObject() {
        return object;
    }
}
