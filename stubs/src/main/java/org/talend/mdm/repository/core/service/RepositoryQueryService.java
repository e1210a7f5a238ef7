// Stand-in for the community MDM repository's query service: server-object items found by name.
package org.talend.mdm.repository.core.service;

import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

public final class RepositoryQueryService {

    private RepositoryQueryService() {
    }

    /**
     * The last version's item of the type with that label, deleted ones too, or null.
     *
     * @param useLastVersion kept for the callers; the repository answers with the last version
     */
    public static MDMServerObjectItem findServerObjectItemByNameWithDeleted(ERepositoryObjectType type, String name,
            boolean useLastVersion) {
        for (IRepositoryViewObject viewObj : RepositoryResourceUtil.findAllViewObjectsWithDeleted(type)) {
            Item item = viewObj.getProperty().getItem();
            if (viewObj.getLabel().equals(name) && item instanceof MDMServerObjectItem) {
                return (MDMServerObjectItem) item;
            }
        }
        return null;
    }

    /** The names of the roles in the repository (deleted ones left out). */
    public static java.util.List<String> findAllRoleNames() {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (IRepositoryViewObject viewObj : RepositoryResourceUtil
                .findAllViewObjects(org.talend.mdm.repository.core.IServerObjectRepositoryType.TYPE_ROLE)) {
            names.add(viewObj.getLabel());
        }
        return names;
    }
}
