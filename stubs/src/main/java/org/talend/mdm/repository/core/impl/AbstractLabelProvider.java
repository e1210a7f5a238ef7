// Stand-in for the community MDM repository's base label provider: the label of an item is its property label.
package org.talend.mdm.repository.core.impl;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.talend.core.model.properties.Item;
import org.talend.mdm.repository.core.IRepositoryNodeLabelProvider;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

public abstract class AbstractLabelProvider extends LabelProvider implements IRepositoryNodeLabelProvider {

    /** No image of its own; subclasses give one. */
    @Override
    public Image getImage(Object element) {
        return null;
    }

    protected Item getItem(Object element) {
        return element instanceof Item ? (Item) element : RepositoryResourceUtil.getItemFromRepViewObj(element);
    }

    /** The item's label, with " <version>" after it. */
    protected String getText(Item item) {
        String label = item.getProperty().getLabel();
        String version = item.getProperty().getVersion();
        return version == null ? label : label + " " + version; //$NON-NLS-1$
    }
}
