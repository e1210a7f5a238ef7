// Stand-in for the community MDM repository's folder view object (a folder node of the repository view).
package org.talend.mdm.repository.models;

import org.talend.core.model.properties.Property;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.RepositoryViewObject;

public class FolderRepositoryObject extends RepositoryViewObject {

    public FolderRepositoryObject(Property property, ERepositoryObjectType type) {
        super(property, type);
    }
}
