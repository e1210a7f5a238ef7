// Stand-in for the community MDM repository's node content provider: the children of a node of one type.
package org.talend.mdm.repository.core;

import org.talend.core.model.properties.Item;

public interface IRepositoryNodeContentProvider {

    Object[] getChildren(Object element);

    Class<?> getWSObjectClass();

    /** The item that the element shows, or null. */
    Item getItem(Object element);
}
