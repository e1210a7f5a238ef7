// Stand-in for the community MDM repository's base content provider: the children of a type's folder are the view
// objects of that type found under it.
package org.talend.mdm.repository.core.impl;

import java.util.List;

import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.IRepositoryNodeContentProvider;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

public abstract class AbstractContentProvider implements IRepositoryNodeContentProvider {

    protected abstract List<IRepositoryViewObject> getViewObjFromSystemFolder(Item parentItem);

    public Object[] getChildren(Object element) {
        Item item = getItem(element);
        return getViewObjFromSystemFolder(item).toArray();
    }

    public Item getItem(Object element) {
        return element instanceof Item ? (Item) element : RepositoryResourceUtil.getItemFromRepViewObj(element);
    }
}
