package org.talend.mdm.repository.model.relation.core;

import java.util.ArrayList;
import java.util.List;

import org.talend.mdm.repository.model.relation.ui.problem.MarkerUtil;

/**
 * The relation map. It keeps one entry per used object: a relation of A to B and C is held as A-B and A-C, so adding,
 * removing or keeping part of a relation touches only that part. Broken entries point at an object by name only and
 * put an error marker on the object that holds the reference.
 */
public class RelationContainer {

    private static final RelationContainer instance = new RelationContainer();

    private final List<ChangedRelation> relations = new ArrayList<ChangedRelation>();

    private final List<ChangedRelation> brokenRelations = new ArrayList<ChangedRelation>();

    private RelationContainer() {
    }

    public static RelationContainer getInstance() {
        return instance;
    }

    /** What the element uses, one entry per used object, or null. */
    public synchronized List<ChangedRelation> getPositiveRelations(RelationElement element) {
        return select(relations, element, true, false);
    }

    /** What uses the element, or null. */
    public synchronized List<ChangedRelation> getInverseRelations(RelationElement element) {
        return select(relations, element, false, false);
    }

    /** The element's references that found nothing, or null. */
    public synchronized List<ChangedRelation> getPositiveBrokenRelations(RelationElement element) {
        return select(brokenRelations, element, true, false);
    }

    /** Broken entries whose missing element equals the element, or null. */
    public synchronized List<ChangedRelation> getInverseBrokenRelations(RelationElement element) {
        return select(brokenRelations, element, false, false);
    }

    /** Broken entries that name the element's type and name, the way a reference reads before it resolves, or null. */
    public synchronized List<ChangedRelation> getInverseBrokenRelations2(RelationElement element) {
        return select(brokenRelations, element, false, true);
    }

    private List<ChangedRelation> select(List<ChangedRelation> from, RelationElement element, boolean positive,
            boolean byName) {
        List<ChangedRelation> result = new ArrayList<ChangedRelation>();
        for (ChangedRelation r : from) {
            RelationElement end = positive ? r.getModifiedRelation() : r.getAffectedRelations().get(0);
            boolean match = byName ? end.getType() == element.getType() && end.getName() != null
                    && end.getName().equals(element.getName()) : end.equals(element);
            if (match) {
                result.add(r);
            }
        }
        return result.isEmpty() ? null : result;
    }

    /** Replaces everything the relation's object uses with the relation. */
    public synchronized void updateRelation(ChangedRelation relation) {
        RelationElement modified = relation.getModifiedRelation();
        for (ChangedRelation old : new ArrayList<ChangedRelation>(relations)) {
            if (old.getModifiedRelation().equals(modified)) {
                relations.remove(old);
            }
        }
        for (ChangedRelation old : new ArrayList<ChangedRelation>(brokenRelations)) {
            if (old.getModifiedRelation().equals(modified)) {
                doRemoveBrokenRelation(old);
            }
        }
        for (RelationElement affected : relation.getAffectedRelations()) {
            if (affected.isBroken()) {
                doAddBrokenRelation(new ChangedRelation(modified, affected));
            } else {
                doAddRelation(new ChangedRelation(modified, affected));
            }
        }
    }

    public synchronized void doAddRelation(ChangedRelation relation) {
        for (ChangedRelation entry : split(relation)) {
            if (indexOf(relations, entry) < 0) {
                relations.add(entry);
            }
        }
    }

    public synchronized void doRemoveRelation(ChangedRelation relation) {
        for (ChangedRelation entry : split(relation)) {
            int index = indexOf(relations, entry);
            if (index >= 0) {
                relations.remove(index);
            }
        }
    }

    /** Keeps the relation, taking the newly detected entries in place of the stored ones. */
    public synchronized void doPreserveRelation(ChangedRelation relation) {
        doRemoveRelation(relation);
        doAddRelation(relation);
    }

    public synchronized void doAddBrokenRelation(ChangedRelation relation) {
        for (ChangedRelation entry : split(relation)) {
            if (indexOf(brokenRelations, entry) < 0) {
                brokenRelations.add(entry);
                MarkerUtil.addMarker(entry.getModifiedRelation().getId(), MarkerUtil.SEVERITY_ERROR, message(entry));
            }
        }
    }

    public synchronized void doRemoveBrokenRelation(ChangedRelation relation) {
        for (ChangedRelation entry : split(relation)) {
            int index = indexOf(brokenRelations, entry);
            if (index >= 0) {
                brokenRelations.remove(index);
                MarkerUtil.removeMarker(entry.getModifiedRelation().getId(), message(entry));
            }
        }
    }

    public synchronized void doPreserveBrokenRelation(ChangedRelation relation) {
        for (ChangedRelation entry : split(relation)) {
            int index = indexOf(brokenRelations, entry);
            if (index >= 0) {
                brokenRelations.set(index, entry);
            } else {
                doAddBrokenRelation(entry);
            }
        }
    }

    private static String message(ChangedRelation brokenEntry) {
        RelationElement missing = brokenEntry.getAffectedRelations().get(0);
        return "Depends on missing " + missing.getType() + " " + missing.getName(); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private static List<ChangedRelation> split(ChangedRelation relation) {
        List<ChangedRelation> entries = new ArrayList<ChangedRelation>();
        for (RelationElement affected : relation.getAffectedRelations()) {
            entries.add(new ChangedRelation(relation.getModifiedRelation(), affected));
        }
        return entries;
    }

    private static int indexOf(List<ChangedRelation> list, ChangedRelation entry) {
        for (int i = 0; i < list.size(); i++) {
            ChangedRelation r = list.get(i);
            if (r.getModifiedRelation().equals(entry.getModifiedRelation())
                    && r.getAffectedRelations().get(0).equals(entry.getAffectedRelations().get(0))) {
                return i;
            }
        }
        return -1;
    }
}
