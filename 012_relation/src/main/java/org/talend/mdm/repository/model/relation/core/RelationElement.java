package org.talend.mdm.repository.model.relation.core;

import org.eclipse.core.resources.IResource;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;

/**
 * One end of a relation: a repository object, or a reference by name to an object that is not in the repository (a
 * broken element, which has no id).
 */
public class RelationElement {

    private final ERepositoryObjectType type;

    private final String id;

    private final String name;

    private final IResource resource;

    public RelationElement(IRepositoryViewObject viewObj) {
        this.type = viewObj.getRepositoryObjectType();
        this.id = viewObj.getId();
        this.name = viewObj.getLabel();
        this.resource = null;
    }

    /**
     * A reference by name that found no object.
     * 
     * @param resource the file that holds the reference, or null
     */
    public RelationElement(ERepositoryObjectType type, String name, IResource resource) {
        this.type = type;
        this.id = null;
        this.name = name;
        this.resource = resource;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ERepositoryObjectType getType() {
        return type;
    }

    public IResource getResource() {
        return resource;
    }

    public boolean isBroken() {
        return id == null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RelationElement)) {
            return false;
        }
        RelationElement other = (RelationElement) obj;
        if (id != null || other.id != null) {
            return type == other.type && same(id, other.id);
        }
        return type == other.type && same(name, other.name);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (id != null ? id : String.valueOf(name)).hashCode();
    }

    @Override
    public String toString() {
        return type + ":" + name + (isBroken() ? " (missing)" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
