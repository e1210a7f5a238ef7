package org.talend.mdm.repository.enterprise.core.service;

import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.talend.core.IService;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;

/**
 * The dependency map between repository objects: what each object uses and what uses it.
 */
public interface IRelationService extends IService {

    /** Builds the whole map in a background job. */
    void buildRelationMap();

    /** Updates the map after the item was saved, imported or deleted; waits for the update when isSyncRunning. */
    void updateRelationMap(Item item, boolean isDeleteOp, boolean isSyncRunning);

    /** The objects the object uses. */
    List<IRepositoryViewObject> getPositiveRelations(IRepositoryViewObject viewObj);

    /** The objects that use the object. */
    List<IRepositoryViewObject> getInverseRelations(IRepositoryViewObject viewObj);

    /** Everything the object uses, directly or through others. */
    Set<IRepositoryViewObject> getAllPositiveRelations(IRepositoryViewObject viewObj);

    /** Lets the user check the objects to take along; null when cancelled. */
    List<IRepositoryViewObject> showDependencyConfigDialog(String message, List<IRepositoryViewObject> inputObjs);

    /** The worst problem severity of the object, or -1 when it has none. */
    int computeSeverity(IRepositoryViewObject viewObj);

    boolean isDisableDependencyChecking();

    /** The rule that keeps relation jobs from running together. */
    ISchedulingRule getScheduleRule();
}
