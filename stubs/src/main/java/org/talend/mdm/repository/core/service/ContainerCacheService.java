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
}
