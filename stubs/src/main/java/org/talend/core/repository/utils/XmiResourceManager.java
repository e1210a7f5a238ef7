// Stand-in for the community studio's item resource manager: the resource of an item's .item file.
package org.talend.core.repository.utils;

import org.eclipse.emf.ecore.resource.Resource;
import org.talend.core.model.properties.Item;
import org.talend.core.repository.model.ProxyRepositoryFactory;

public class XmiResourceManager {

    public Resource getItemResource(Item item) {
        return ProxyRepositoryFactory.getInstance().getItemResource(item);
    }
}
