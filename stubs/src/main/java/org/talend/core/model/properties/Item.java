// Stand-in for the community studio's repository item (the EMF object that a repository file holds).
package org.talend.core.model.properties;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * An item and its property point at each other; the state holds the folder path and the deleted flag.
 */
public class Item extends MinimalEObjectImpl.Container {

    private Property property;

    private ItemState state;

    private final org.eclipse.emf.common.util.EList<ReferenceFileItem> referenceResources = new org.eclipse.emf.common.util.BasicEList<ReferenceFileItem>();

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
        if (property != null && property.getItem() != this) {
            property.setItem(this);
        }
    }

    public ItemState getState() {
        return state;
    }

    public void setState(ItemState state) {
        this.state = state;
    }

    /** The files kept beside the item. */
    public org.eclipse.emf.common.util.EList<ReferenceFileItem> getReferenceResources() {
        return referenceResources;
    }
}
