/*
 * Works out which relations between repository objects must be added, removed or kept, for both
 * working and broken relations, by comparing what detectors find now with what RelationContainer
 * holds, and then applies that plan to the container. The public compareChangedRelation detects
 * the object's positive relation (the targets it points to) and its inverse relations (objects of
 * other types that point to it), then diffs them against the stored relations. The diff fills six
 * caller-supplied lists, and applyChangedRelations later replays those lists onto the container.
 * Deleting an object takes a shorter path that schedules all of its stored relations for removal.
 * Relations are matched throughout by containRelation: same modified element, and every affected
 * element also present in the candidate.
 */
package org.talend.mdm.repository.model.relation.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.model.relation.ui.problem.MarkerUtil;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

public class RelationProcessor {

    private RelationProcessor() {
    }

    /**
     * Created eagerly when the class loads and the constructor is private, so getInstance returns
     * one shared processor; the relation state itself is kept in RelationContainer.
     */
    private static RelationProcessor instance = new RelationProcessor();

    public static RelationProcessor getInstance() {
        return instance;
    }

    /**
     * Merges the results of every input detector registered for the object's type into a single
     * ChangedRelation whose modified element is the object, and returns null when nothing is
     * found.
     */
    private ChangedRelation doDetectPositiveRelation(final IRepositoryViewObject viewObj) {

        List<IDetector> detectors = DetectorManager.getInstance().findInputDetectors(viewObj.getRepositoryObjectType());
        // With no detector registered for the type, the result is null, exactly as when the
        // detectors find nothing.
        if (detectors == null) {
            return null;
        }

        ChangedRelation relations = new ChangedRelation(viewObj);
        Map<String, Object> context = new HashMap<String, Object>();
        for (IDetector detector : detectors) {
            // The map is reset for each detector, and the same map is then passed to
            // checkRelationElement, so whatever detect stored in it reaches that detector's checks
            // and no other detector's.
            context.clear();
            ChangedRelation relation = detector.detect(viewObj, context);
            if (relation != null) {
                for (RelationElement affectE : relation.getAffectedRelations()) {
                    // Elements are compared with equals, so a target reported by two detectors
                    // appears only once in the merged relation.
                    if (!relations.getAffectedRelations().contains(affectE)) {
                        relations.getAffectedRelations().add(affectE);
                    }
                }
                if (detector.needCheckRelationElement() && (relation.getAffectedRelations() != null)) {
                    for (RelationElement affectedElement : relation.getAffectedRelations()) {
                        if (!affectedElement.isBroken()) {
                            // Only elements that resolved to an existing object are checked;
                            // broken elements are skipped.
                            detector.checkRelationElement(relation.getModifiedRelation(), affectedElement, context);
                        }
                    }
                }
            }
        }

        // An empty merge becomes null, which callers treat the same as having no detector.
        if (relations.getAffectedRelations().isEmpty()) {
            return null;
        } else {
            return relations;
        }
    }

    /**
     * Collects the relations of other objects that point to the given object, together with any broken relations
     * found while scanning them.
     * 
     * @param viewObj
     * @return List<ChangedRelations>, or null if none was found
     */
    private List<ChangedRelation> doDetectInverseRelations(final IRepositoryViewObject viewObj) {

        List<ChangedRelation> relations = new LinkedList<ChangedRelation>();
        List<IDetector> detectors = DetectorManager.getInstance().findAffectedDetectors(viewObj.getRepositoryObjectType());
        if (detectors != null) {
            String id = viewObj.getId();
            Map<String, Object> context = new HashMap<String, Object>();
            for (IDetector detector : detectors) {
                // Every repository object of the detector's input type is loaded and run through
                // detect, so the cost grows with the number of objects of that type.
                List<IRepositoryViewObject> viewObjects = RepositoryResourceUtil.findAllViewObjects(
                        detector.getInputType(), true, false);

                for (IRepositoryViewObject vo : viewObjects) {
                    // Cleared for each scanned object so that values left by one detect call do
                    // not reach the next one.
                    context.clear();
                    ChangedRelation relation = detector.detect(vo, context);
                    if (relation != null) {
                        for (RelationElement affectedRelation : relation.getAffectedRelations()) {
                            if (!affectedRelation.isBroken()) {
                                // A working element counts only when its id equals the id of the
                                // examined object. The relation is recorded at most once, and
                                // checkRelationElement runs only at the moment it is recorded, so
                                // only for the first matching element.
                                if (affectedRelation.getId().equals(id)
                                        && (containRelation(relations, relation) == null)) {
                                    relations.add(relation);

                                    if (detector.needCheckRelationElement())
                                        detector.checkRelationElement(relation.getModifiedRelation(),
                                                affectedRelation, context);
                                }
                            } else {
                                // Relations that hold a broken element are recorded whatever that
                                // element points to.
                                if (containRelation(relations, relation) == null) {
                                    relations.add(relation);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (relations.isEmpty()) {
            return null;
        } else {
            return relations;
        }
    }

    /**
     * Shortcut for the usual case, where the object still exists and is not being deleted.
     */
    public void compareChangedRelation(final IRepositoryViewObject viewObj, List<ChangedRelation> toAddRelations,
            List<ChangedRelation> toRemoveRelations, List<ChangedRelation> toPreserveRelations,
            List<ChangedRelation> toAddBrokenRelations, List<ChangedRelation> toRemoveBrokenRelations,
            List<ChangedRelation> toPreserveBrokenRelations) {
        compareChangedRelation(viewObj, false, toAddRelations, toRemoveRelations, toPreserveRelations, toAddBrokenRelations,
                toRemoveBrokenRelations, toPreserveBrokenRelations);
    }

    /**
     * Appends its results to the six lists and never clears them, so a caller can collect the
     * changes for several objects before calling applyChangedRelations once.
     */
    public void compareChangedRelation(IRepositoryViewObject viewObj, boolean isDeleted, List<ChangedRelation> toAddRelations,
            List<ChangedRelation> toRemoveRelations, List<ChangedRelation> toPreserveRelations,
            List<ChangedRelation> toAddBrokenRelations, List<ChangedRelation> toRemoveBrokenRelations,
            List<ChangedRelation> toPreserveBrokenRelations) {
        // The parameter is replaced by the result of assertViewObject before anything reads it, so
        // every later step works on that object.
        viewObj = RepositoryResourceUtil.assertViewObject(viewObj);

        RelationElement relationElement = new RelationElement(viewObj);
        IFile itemFile = RepositoryResourceUtil.getItemFile(viewObj);
        ChangedRelation positiveRelation = doDetectPositiveRelation(viewObj);
        // Both detections run before the branch because the deletion path also needs their broken
        // elements.
        List<ChangedRelation> inverseRelations = doDetectInverseRelations(viewObj);

        if (isDeleted) {
            // For a deleted object, every stored relation is removed, broken targets seen in other
            // objects' relations are added as broken, and broken targets of the object's own
            // relation stop being tracked.
            compareDeletingChangeRelation(relationElement, itemFile, toAddRelations, toRemoveRelations,
                    toAddBrokenRelations, toRemoveBrokenRelations);
            addInverseBrokenRelation(inverseRelations, toAddBrokenRelations);
            removeBrokenRelation(positiveRelation, toRemoveBrokenRelations);
        } else {
            compareChangedRelation(relationElement, itemFile, positiveRelation, inverseRelations, toAddRelations,
                    toRemoveRelations, toPreserveRelations, toAddBrokenRelations, toRemoveBrokenRelations,
                    toPreserveBrokenRelations);
        }
    }

    /**
     * Splits each broken affected element into its own one-element ChangedRelation. Unlike
     * removeBrokenRelation, it adds them without a duplicate check.
     */
    private void addInverseBrokenRelation(List<ChangedRelation> inverseRelations,
            List<ChangedRelation> toAddBrokenRelations) {
        if (inverseRelations == null) {
            return;
        }

        for (ChangedRelation change : inverseRelations) {
            for (RelationElement element : change.getAffectedRelations()) {
                if (element.isBroken()) {
                    ChangedRelation brokenChange = new ChangedRelation(change.getModifiedRelation(), element);
                    toAddBrokenRelations.add(brokenChange);
                }
            }
        }
    }

    /**
     * Splits each broken target into its own one-element ChangedRelation and adds it only if no
     * matching entry is already listed.
     */
    private void removeBrokenRelation(ChangedRelation positiveRelation, List<ChangedRelation> toRemoveBrokenRelations) {
        if (positiveRelation == null) {
            return;
        }

        for (RelationElement re : positiveRelation.getAffectedRelations()) {
            if (re.isBroken()) {
                ChangedRelation brokenRelation = new ChangedRelation(positiveRelation.getModifiedRelation(), re);
                addRelation(toRemoveBrokenRelations, brokenRelation);
            }
        }
    }

    private void compareChangedRelation(RelationElement element, IResource resource, ChangedRelation newRelation,
            List<ChangedRelation> newInverseRelations, List<ChangedRelation> toAddRelations,
            List<ChangedRelation> toRemoveRelations, List<ChangedRelation> toPreserveRelations,
            List<ChangedRelation> toAddBrokenRelations, List<ChangedRelation> toRemoveBrokenRelations,
            List<ChangedRelation> toPreserveBrokenRelations) {
        // Only these two lists are checked here; the other lists are dereferenced later without a
        // null check.
        if ((toAddRelations == null) || (toRemoveRelations == null)) {
            throw new IllegalArgumentException();
        }

        // The positive pass runs first and shares the output lists with the inverse pass. Because
        // of this, the inverse pass's buildToRemoveBrokenElements also filters the broken
        // relations added here.
        comparePositiveChangedRelation(element, resource, newRelation, toAddRelations, toRemoveRelations,
                toPreserveRelations, toAddBrokenRelations, toRemoveBrokenRelations, toPreserveBrokenRelations);

        compareInverseChangedRelation(element, resource, newInverseRelations, toAddRelations, toRemoveRelations,
                toPreserveRelations, toAddBrokenRelations, toRemoveBrokenRelations, toPreserveBrokenRelations);
    }

    private void comparePositiveChangedRelation(RelationElement element, IResource resource, ChangedRelation newRelation,
            List<ChangedRelation> toAddRelations, List<ChangedRelation> toRemoveRelations,
            List<ChangedRelation> toPreserveRelations, List<ChangedRelation> toAddBrokenRelations,
            List<ChangedRelation> toRemoveBrokenRelations, List<ChangedRelation> toPreserveBrokenRelations) {
        // The single detected relation is wrapped in a list so that it goes through the same list
        // comparison as the inverse relations.
        List<ChangedRelation> affectedRelations = null;
        if (newRelation == null) {
            affectedRelations = Collections.emptyList();
        } else {
            affectedRelations = Collections.singletonList(newRelation);
        }

        List<ChangedRelation> oldRelations = RelationContainer.getInstance().getPositiveRelations(element);
        List<ChangedRelation> brokenRelations = RelationContainer.getInstance().getPositiveBrokenRelations(element);

        // Null lists from the container become empty lists, so that stored relations with no new
        // counterpart are still compared and scheduled for removal.
        if (oldRelations == null) {
            oldRelations = Collections.emptyList();
        }

        if (brokenRelations == null) {
            brokenRelations = Collections.emptyList();
        }

        compareChangedRelation(element, resource, oldRelations, brokenRelations, affectedRelations, toAddRelations,
                toRemoveRelations, toPreserveRelations, toAddBrokenRelations, toRemoveBrokenRelations,
                toPreserveBrokenRelations, false);
    }

    private void compareInverseChangedRelation(RelationElement element, IResource resource,
            List<ChangedRelation> newChangedRelations, List<ChangedRelation> toAddRelations,
            List<ChangedRelation> toRemoveRelations, List<ChangedRelation> toPreserveRelations,
            List<ChangedRelation> toAddBrokenRelations, List<ChangedRelation> toRemoveBrokenRelations,
            List<ChangedRelation> toPreserveBrokenRelations) {

        if (newChangedRelations == null) {
            newChangedRelations = Collections.emptyList();
        }

        List<ChangedRelation> oldRelations = RelationContainer.getInstance().getInverseRelations(element);
        List<ChangedRelation> inverseBrokenRelations = RelationContainer.getInstance().getInverseBrokenRelations(element);
        List<ChangedRelation> secondInverseBrokenRelations = RelationContainer.getInstance().getInverseBrokenRelations2(element);

        if (oldRelations == null) {
            oldRelations = Collections.emptyList();
        }

        if (inverseBrokenRelations == null) {
            // A mutable ArrayList is used because entries from the second broken list are appended
            // below; Collections.emptyList would throw UnsupportedOperationException on add.
            inverseBrokenRelations = new ArrayList<ChangedRelation>();
        }

        if (secondInverseBrokenRelations != null) {
            for (ChangedRelation change : secondInverseBrokenRelations) {
                // Entries from the second broken list are merged in, skipping any that
                // containRelation already matches, so the comparison sees one combined
                // stored-broken list.
                if (containRelation(inverseBrokenRelations, change) == null) {
                    inverseBrokenRelations.add(change);
                }
            }
        }

        compareChangedRelation(element, resource, oldRelations, inverseBrokenRelations, newChangedRelations,
                toAddRelations, toRemoveRelations, toPreserveRelations, toAddBrokenRelations, toRemoveBrokenRelations,
                toPreserveBrokenRelations, true);
    }

    /**
     * Matches by type reference and by name only, and ignores ids. This is how a newly working
     * relation is paired with the broken record it replaces.
     */
    private boolean isSameObject(RelationElement element, RelationElement brokenElement) {
        if (element.getType() == brokenElement.getType()) {
            return element.getName().equals(brokenElement.getName());
        }
        return false;
    }

    // must be called after comparing new and old relations
    private ChangedRelation findBrokenElement(List<ChangedRelation> brokenRelations, ChangedRelation relation, boolean isInverse) {
        // In the inverse case, the first affected element of each stored broken change is compared
        // with every affected element of the relation. In the positive case, the modified elements
        // are compared. The first match is returned. Calling get(0) requires each stored broken
        // change to hold at least one affected element.
        for (ChangedRelation be : brokenRelations) {
            if (isInverse) {
                RelationElement relationElement = be.getAffectedRelations().get(0);
                for (RelationElement e : relation.getAffectedRelations()) {
                    if (isSameObject(e, relationElement)) {
                        return be;
                    }
                }
            } else {
                if (isSameObject(relation.getModifiedRelation(), be.getModifiedRelation())) {
                    return be;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first change with an equal modified element that holds all of the given change's
     * affected elements. For example, a stored A->[B,C] matches A->[B], but not A->[B,D]. A change
     * with no affected elements never matches, because found stays false.
     */
    private ChangedRelation containRelation(List<ChangedRelation> changes, ChangedRelation change) {
        for (ChangedRelation c : changes) {
            if (c.getModifiedRelation().equals(change.getModifiedRelation())) {
                boolean found = false;

                for (RelationElement changeElement : change.getAffectedRelations()) {
                    if (containRelation(c.getAffectedRelations(), changeElement)) {
                        found = true;
                    } else {
                        found = false;
                        break;
                    }
                }

                if (found) {
                    return c;
                }
            }
        }

        return null;
    }

    /**
     * Linear search using equals on the RelationElement.
     */
    private boolean containRelation(List<RelationElement> elements, RelationElement element) {
        for (RelationElement e : elements) {
            if (e.equals(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the relation only when containRelation finds no match, which keeps each output list
     * free of subset duplicates. Returns whether the relation was added.
     */
    private boolean addRelation(List<ChangedRelation> relations, ChangedRelation relation) {
        if (containRelation(relations, relation) == null) {
            return relations.add(relation);
        } else {
            return false;
        }
    }

    /**
     * Sorts the stored broken relations. One still proposed in toAddBrokenRelations goes to
     * preserve, using the proposed entry; any other goes to remove. Example: stored A->[X] with
     * proposed A->[X] is preserved, while stored A->[Y] with no proposal is removed.
     */
    private void buildToRemoveBrokenElements(RelationElement element, List<ChangedRelation> brokenRelations,
            List<ChangedRelation> toAddBrokenRelations, List<ChangedRelation> toRemoveBrokenRelations,
            List<ChangedRelation> toPreserveBrokenRelations, boolean isInverse) {
        for (ChangedRelation e : brokenRelations) {
            ChangedRelation containRelation = containRelation(toAddBrokenRelations, e);
            if (containRelation == null) {
                addRelation(toRemoveBrokenRelations, e);
            } else {
                addRelation(toPreserveBrokenRelations, containRelation);
            }
        }

        // Proposed broken relations already covered by a stored one are dropped, so that only new
        // broken relations stay in the add list. The iterator's remove is used to avoid
        // ConcurrentModificationException.
        for (Iterator<ChangedRelation> il = toAddBrokenRelations.iterator(); il.hasNext();) {
            ChangedRelation cur = il.next();
            if (containRelation(brokenRelations, cur) != null) {
                il.remove();
            }
        }
    }

    private void compareDeletingChangeRelation(RelationElement element, IResource resource,
            List<ChangedRelation> toAddRelations, List<ChangedRelation> toRemoveRelations,
            List<ChangedRelation> toAddBrokenRelations, List<ChangedRelation> toRemoveBrokenRelations) {
        // Uses only the container's stored relations; the relations freshly detected for a deleted
        // object are not compared here.
        RelationContainer relationContainer = RelationContainer.getInstance();

        List<ChangedRelation> positiveRelations = relationContainer.getPositiveRelations(element);
        if (positiveRelations != null) {
            new RelationElement(element.getType(), element.getName(), resource);

            for (ChangedRelation r : positiveRelations) {
                // Added without a duplicate check, unlike the other passes, which go through
                // addRelation.
                toRemoveRelations.add(r);
            }
        }

        List<ChangedRelation> inverseRelations = relationContainer.getInverseRelations(element);
        if (inverseRelations != null) {
            for (ChangedRelation r : inverseRelations) {
                toRemoveRelations.add(r);
            }
        }
    }

    /**
     * Looks the object up by name when the element has one, and otherwise by id. Returns null when
     * neither is set or no object is found.
     */
    private IFile getItemFile(RelationElement re) {
        IRepositoryViewObject viewObj = null;
        if (re.getName() != null)
            viewObj = RepositoryResourceUtil.findViewObjectByName(re.getType(), re.getName());
        else if (re.getId() != null)
            viewObj = RepositoryResourceUtil.findViewObjectById(re.getId());

        if (viewObj != null) {
            return RepositoryResourceUtil.getItemFile(viewObj);
        }

        return null;

    }

    /**
     * A relation counts as broken when its modified element or any of its affected elements is
     * broken.
     */
    private boolean isBrokenRelation(ChangedRelation relation) {
        if (relation.getModifiedRelation().isBroken()) {
            return true;
        } else {
            for (RelationElement e : relation.getAffectedRelations()) {
                if (e.isBroken()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Core diff. Each old relation is preserved when a new one contains it and removed otherwise.
     * Each new working relation that is not contained in an old one is added. Example: old A->[B]
     * and new A->[B,C] puts A->[B,C] in both the preserve list and the add list, because
     * containment is checked in each direction.
     */
    private void compareChangedRelation(RelationElement element, IResource resource, List<ChangedRelation> oldRelations,
            List<ChangedRelation> brokenRelations, List<ChangedRelation> newRelations, List<ChangedRelation> toAddRelations,
            List<ChangedRelation> toRemoveRelations, List<ChangedRelation> toPreserveRelations,
            List<ChangedRelation> toAddBrokenRelations, List<ChangedRelation> toRemoveBrokenRelations,
            List<ChangedRelation> toPreserveBrokenRelations, boolean isInverse) {
        // Both callers here pass a non-null list, replacing null with an empty list beforehand.
        if (oldRelations != null) {
            for (ChangedRelation relation : oldRelations) {
                ChangedRelation containRelation = containRelation(newRelations, relation);
                if (containRelation == null) {
                    addRelation(toRemoveRelations, relation);
                } else {
                    addRelation(toPreserveRelations, containRelation);
                }
            }

            if (newRelations != null) {
                for (ChangedRelation relation : newRelations) {
                    // New broken relations go straight to the broken add list, whether or not they
                    // were stored before; buildToRemoveBrokenElements later drops the ones already
                    // stored.
                    if (!isBrokenRelation(relation)) {
                        ChangedRelation containRelation = containRelation(oldRelations, relation);

                        if (containRelation == null) {
                            addRelation(toAddRelations, relation);
                            // A newly working relation that matches a stored broken record by type
                            // and name means the target now resolves, so that broken record is
                            // scheduled for removal.
                            ChangedRelation brokenChange = findBrokenElement(brokenRelations, relation, isInverse);
                            if (brokenChange != null) {
                                addRelation(toRemoveBrokenRelations, brokenChange);
                            }
                        }
                    } else {
                        addRelation(toAddBrokenRelations, relation);
                    }
                }
            }
        }
        // Runs after the loops above, as findBrokenElement's rule requires. It uses the lists
        // those loops filled to settle the stored broken relations.
        buildToRemoveBrokenElements(element, brokenRelations, toAddBrokenRelations, toRemoveBrokenRelations,
                toPreserveBrokenRelations, isInverse);
    }

    /**
     * The container is updated only when detection finds something. Markers are cleared before the
     * update so markers produced by the update are not wiped. Returns the type of the updated object, or null.
     */
    public ERepositoryObjectType doDetectAndUpdateContainer(IRepositoryViewObject viewObj) {
        ChangedRelation relation = doDetectPositiveRelation(viewObj);
        // When there is no detector or nothing is found, neither the markers nor the container are
        // touched.
        if (relation != null) {
            MarkerUtil.clearMarkers(viewObj);
            RelationContainer.getInstance().updateRelation(relation);
            return viewObj.getRepositoryObjectType();
        }
        return null;
    }

    /**
     * Refreshes the folders of the types so that views read the new problems of their objects.
     */
    public void refreshContainers(Set<ERepositoryObjectType> types) {
        for (ERepositoryObjectType type : types) {
            try {
                // The whole folder tree of each type is refreshed with no progress monitor. A
                // failure on one type is logged, and the loop moves on to the remaining types.
                RepositoryResourceUtil.getFolder(type).refreshLocal(IResource.DEPTH_INFINITE, null);
            } catch (CoreException e) {
                Logger.getLogger(RelationProcessor.class).error(e.getMessage(), e);
            }
        }
    }

    /**
     * Only reads the six lists, passing each entry to the matching container operation.
     */
    public void applyChangedRelations(List<ChangedRelation> toAddRelations, List<ChangedRelation> toRemoveRelations,
            List<ChangedRelation> toPreserveRelations, List<ChangedRelation> toAddBrokenRelations,
            List<ChangedRelation> toRemoveBrokenRelations, List<ChangedRelation> toPreserveBrokenRelations) {
        RelationContainer container = RelationContainer.getInstance();

        // Removals run before additions and preservations, and working relations before broken
        // ones. A relation found in both the remove and the add list therefore reaches
        // doAddRelation last.
        for (ChangedRelation changedRelation : toRemoveRelations) {
            container.doRemoveRelation(changedRelation);
        }

        for (ChangedRelation changedRelation : toAddRelations) {
            container.doAddRelation(changedRelation);
        }

        for (ChangedRelation changedRelation : toPreserveRelations) {
            container.doPreserveRelation(changedRelation);
        }

        for (ChangedRelation changedRelation : toRemoveBrokenRelations) {
            container.doRemoveBrokenRelation(changedRelation);
        }

        for (ChangedRelation changedRelation : toAddBrokenRelations) {
            container.doAddBrokenRelation(changedRelation);
        }

        for (ChangedRelation changedRelation : toPreserveBrokenRelations) {
            container.doPreserveBrokenRelation(changedRelation);
        }
    }
}
