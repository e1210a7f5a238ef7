// Stand-in for the community studio's repository view object over one item's property.
package org.talend.core.model.repository;

import org.talend.commons.runtime.model.repository.ERepositoryStatus;
import org.talend.core.model.properties.Property;
import org.talend.core.repository.model.ProxyRepositoryFactory;

/**
 * Reads everything from the property it wraps, so a saved change shows at once. Two view objects are equal when they
 * show the same id and version.
 */
public class RepositoryViewObject implements IRepositoryViewObject {

    private final Property property;

    private final ERepositoryObjectType type;

    public RepositoryViewObject(Property property, ERepositoryObjectType type) {
        this.property = property;
        this.type = type;
    }

    public String getId() {
        return property.getId();
    }

    public String getLabel() {
        return property.getLabel();
    }

    public String getVersion() {
        return property.getVersion();
    }

    public String getDescription() {
        return property.getDescription();
    }

    public String getPath() {
        return property.getItem().getState().getPath();
    }

    public Property getProperty() {
        return property;
    }

    public ERepositoryObjectType getRepositoryObjectType() {
        return type;
    }

    public ERepositoryStatus getRepositoryStatus() {
        return ProxyRepositoryFactory.getInstance().getStatus(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IRepositoryViewObject)) {
            return false;
        }
        IRepositoryViewObject other = (IRepositoryViewObject) obj;
        return getId().equals(other.getId()) && String.valueOf(getVersion()).equals(String.valueOf(other.getVersion()));
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public String toString() {
        return type + ":" + getLabel() + " " + getVersion(); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
