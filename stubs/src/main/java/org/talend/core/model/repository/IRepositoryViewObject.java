// Stand-in for the community studio's repository view object: what the repository view shows for one item version.
package org.talend.core.model.repository;

import org.talend.commons.runtime.model.repository.ERepositoryStatus;
import org.talend.core.model.properties.Property;

public interface IRepositoryViewObject {

    String getId();

    String getLabel();

    String getVersion();

    String getDescription();

    String getPath();

    Property getProperty();

    ERepositoryObjectType getRepositoryObjectType();

    ERepositoryStatus getRepositoryStatus();
}
