// Stand-in for the community MDM repository's cache of view objects by id.
package org.talend.mdm.repository.core.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.talend.core.model.repository.IRepositoryViewObject;

public final class ContainerCacheService {

    private static final Map<String, IRepositoryViewObject> CACHE = new ConcurrentHashMap<String, IRepositoryViewObject>();

    private ContainerCacheService() {
    }

    public static IRepositoryViewObject get(String id) {
        return id == null ? null : CACHE.get(id);
    }

    public static void put(IRepositoryViewObject viewObj) {
        CACHE.put(viewObj.getId(), viewObj);
    }

    public static void remove(String id) {
        CACHE.remove(id);
    }

    /** The cached folder object of the same type whose path holds the object, or null. */
    public static IRepositoryViewObject getParent(IRepositoryViewObject viewObj) {
        String path = viewObj.getPath() == null ? "" : viewObj.getPath(); //$NON-NLS-1$
        for (IRepositoryViewObject each : CACHE.values()) {
            if (each instanceof org.talend.mdm.repository.models.FolderRepositoryObject
                    && each.getRepositoryObjectType() == viewObj.getRepositoryObjectType() && path.equals(each.getPath())) {
                return each;
            }
        }
        return null;
    }
}
