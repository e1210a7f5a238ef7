// Stand-in for the community MDM repository's node label provider.
package org.talend.mdm.repository.core;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.graphics.Image;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.ERepositoryObjectType;

public interface IRepositoryNodeLabelProvider extends ILabelProvider {

    String getCategoryLabel(ERepositoryObjectType type);

    Image getCategoryImage(Item item);
}
