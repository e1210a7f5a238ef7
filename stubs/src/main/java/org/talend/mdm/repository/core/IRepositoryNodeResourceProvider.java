// Stand-in for the community MDM repository's node resource provider: stores the items of one repository type.
package org.talend.mdm.repository.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.resource.Resource;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.ERepositoryObjectType;

public interface IRepositoryNodeResourceProvider {

    ERepositoryObjectType getRepositoryObjectType(Item item);

    Resource create(IProject project, Item item, int classifierID, IPath path) throws PersistenceException;

    Resource save(Item item) throws PersistenceException;

    Item createNewItem(ERepositoryObjectType type);

    boolean canHandleRepObjType(ERepositoryObjectType type);

    /** Whether the items keep files beside them, linked by {@link #handleReferenceFile(Item)} after a save. */
    boolean needSaveReferenceFile();

    void handleReferenceFile(Item item);

    /** Called after the versions of the named item were deleted physically. */
    void postDelete(String name, String... versions);
}
