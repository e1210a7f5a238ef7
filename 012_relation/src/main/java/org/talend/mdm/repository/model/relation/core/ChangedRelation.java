/*
 * Pairs one modified element with the elements it uses; the two-argument constructor builds a
 * single entry with one affected element, and toString prints such a pair as modified ->
 * [affected, ...].
 */
package org.talend.mdm.repository.model.relation.core;

import java.util.ArrayList;
import java.util.List;

import org.talend.core.model.repository.IRepositoryViewObject;

/**
 * The objects (affected) that one object (modified) uses.
 */
public class ChangedRelation {

    private final RelationElement modifiedRelation;

    /**
     * Starts empty for the view-object constructor; the getter returns this list itself, so
     * additions through it change this relation.
     */
    private final List<RelationElement> affectedRelations = new ArrayList<RelationElement>();

    public ChangedRelation(IRepositoryViewObject viewObj) {
        this.modifiedRelation = new RelationElement(viewObj);
    }

    public ChangedRelation(RelationElement modified, RelationElement affected) {
        this.modifiedRelation = modified;
        this.affectedRelations.add(affected);
    }

    public RelationElement getModifiedRelation() {
        return modifiedRelation;
    }

    public List<RelationElement> getAffectedRelations() {
        return affectedRelations;
    }

    @Override
    public String toString() {
        return modifiedRelation + " -> " + affectedRelations; //$NON-NLS-1$
    }
}
