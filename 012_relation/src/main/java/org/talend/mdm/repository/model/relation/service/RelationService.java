/*
 * Keeps the map of dependencies between repository server objects up to date and answers queries
 * about it. A full rebuild and per-item updates both run as background Eclipse jobs that share one
 * scheduling rule, so they run one after another and also wait for jobs that hold workspace
 * resource rules. Per-item updates first wait for any running import, are scheduled 700 ms later,
 * and are throttled through lastUpdatedId and lastUpdatedTime: each run writes these fields and
 * shouldSchedule reads them. Queries turn relation ids back into view objects through a cache that
 * is filled from the repository factory.
 */
package org.talend.mdm.repository.model.relation.service;

import com.amalto.workbench.service.MissingJarService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.talend.commons.CommonsPlugin;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.core.service.ContainerCacheService;
import org.talend.mdm.repository.core.service.ImportService;
import org.talend.mdm.repository.enterprise.core.service.IRelationService;
import org.talend.mdm.repository.model.relation.core.ChangedRelation;
import org.talend.mdm.repository.model.relation.core.RelationContainer;
import org.talend.mdm.repository.model.relation.core.RelationElement;
import org.talend.mdm.repository.model.relation.core.RelationProcessor;
import org.talend.mdm.repository.model.relation.ui.dialogs.DependencyDialog;
import org.talend.mdm.repository.model.relation.ui.problem.MarkerUtil;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.repository.model.IProxyRepositoryFactory;

public class RelationService implements IRelationService {

    static Logger log = Logger.getLogger(RelationService.class);

    /**
     * Read once when the class loads, so switching debug mode afterwards changes nothing.
     */
    private static boolean enableDebug = CommonsPlugin.isDebugMode();

    private void printDebugInfo(String info) {
        if (enableDebug) {
            System.out.println(info);
        }
    }

    //We need to make sure only one job is running to update relations.
    class UpdateRelationJob extends Job {

        private static final String UPDATE_OBJECT_RELATION = "Update Object Relation"; //$NON-NLS-1$

        private static final long TIMEOUT = 3000l;

        private final Item item;

        private final boolean isDeleteOp;

        public UpdateRelationJob(Item item, boolean isDeleteOp) {
            super(UPDATE_OBJECT_RELATION);
            this.item = item;
            this.isDeleteOp = isDeleteOp;
            // Marks the job as not user-initiated, so the platform shows no progress dialog for
            // it.
            this.setUser(false);
        }

        @Override
        protected IStatus run(IProgressMonitor monitor) {
            monitor.beginTask(UPDATE_OBJECT_RELATION, 2);
            IRepositoryViewObject viewObject = getViewObject(item);
            if (viewObject != null) {
                // The time is recorded before processing starts, so a repeat request for the same
                // id within TIMEOUT of this moment is dropped even while this run is still going.
                recordLastRelationUpdateTime(viewObject.getId());
                printDebugInfo("Update Object Relation\t" + viewObject); //$NON-NLS-1$
                RelationProcessor processor = RelationProcessor.getInstance();
                List<ChangedRelation> addRelations = new ArrayList<ChangedRelation>();
                List<ChangedRelation> removeRelations = new ArrayList<ChangedRelation>();
                List<ChangedRelation> preserveRelations = new ArrayList<ChangedRelation>();
                List<ChangedRelation> addBrokenRelations = new ArrayList<ChangedRelation>();
                List<ChangedRelation> removeBrokenRelations = new ArrayList<ChangedRelation>();
                List<ChangedRelation> preserveBrokenRelations = new ArrayList<ChangedRelation>();
                // The six fresh lists are handed to compareChangedRelation and then passed in the
                // same order to applyChangedRelations. Normal and broken relations are each split
                // into add, remove and preserve groups.
                processor.compareChangedRelation(viewObject, isDeleteOp, addRelations, removeRelations, preserveRelations,
                        addBrokenRelations, removeBrokenRelations, preserveBrokenRelations);
                processor.applyChangedRelations(addRelations, removeRelations, preserveRelations, addBrokenRelations,
                        removeBrokenRelations, preserveBrokenRelations);
                monitor.worked(1);
                monitor.done();
            }
            return Status.OK_STATUS;
        }

        /**
         * A null item yields null, which makes run() skip all relation work.
         */
        private IRepositoryViewObject getViewObject(final Item item) {
            if (item == null) {
                return null;
            }
            String id = item.getProperty().getId();
            return findViewObject(id);
        }

        /**
         * The job manager calls this from schedule(). A request for the same item id as the last
         * recorded update is dropped if it comes within TIMEOUT ms of that update. A new id, no
         * earlier update, or a null item is always scheduled; a null item gets as far as run().
         */
        public boolean shouldSchedule() {
            if (lastUpdatedId == null || item == null) {
                return true;
            }
            String id = item.getProperty().getId();
            if (lastUpdatedId.equals(id)) {
                long curTime = System.currentTimeMillis();
                // Example: the last run for X was recorded at 10000 ms. A request at 12500 gives
                // 2500, which is not above 3000, so it is dropped. A request at 13001 gives 3001
                // and is accepted. A request exactly 3000 ms later is still dropped.
                if (curTime - lastUpdatedTime > TIMEOUT) {
                    return true;
                }
                return false;
            }
            return true;
        }

    }

    /**
     * On a cache hit, the object is passed through RepositoryResourceUtil.assertViewObject. On a
     * miss, the latest version is loaded from the proxy repository factory and put into
     * ContainerCacheService, so later lookups hit the cache. Returns null when nothing is found or
     * when loading throws PersistenceException, which is logged.
     */
    IRepositoryViewObject findViewObject(String id) {
        IRepositoryViewObject viewObject = ContainerCacheService.get(id);
        if (viewObject == null) {
            try {
                IProxyRepositoryFactory factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();
                viewObject = factory.getLastVersion(id);
                if (viewObject != null) {
                    ContainerCacheService.put(viewObject);
                }
            } catch (PersistenceException e) {
                log.error(e.getMessage(), e);
            }
        } else {
            viewObject = RepositoryResourceUtil.assertViewObject(viewObject);
        }
        return viewObject;
    }

    class BuildRelationMapJob extends Job {

        private static final String BUILD_RELATION_MAP = "Build Relation Map"; //$NON-NLS-1$

        public BuildRelationMapJob() {
            super(BUILD_RELATION_MAP);
            this.setUser(false);
        }

        @Override
        protected IStatus run(IProgressMonitor monitor) {
            monitor.beginTask("Building...", IServerObjectRepositoryType.ALL_TYPES.length); //$NON-NLS-1$
            printDebugInfo(BUILD_RELATION_MAP);
            RelationProcessor processor = RelationProcessor.getInstance();
            // Changed types are collected so that each one is refreshed once after the full scan
            // rather than once per object. A null result from doDetectAndUpdateContainer adds
            // nothing.
            Set<ERepositoryObjectType> updatedTypes = new HashSet<ERepositoryObjectType>();
            for (ERepositoryObjectType type : IServerObjectRepositoryType.ALL_TYPES) {
                List<IRepositoryViewObject> serverObjects = RepositoryResourceUtil.findAllViewObjects(type, true, false);
                for (IRepositoryViewObject viewObj : serverObjects) {
                    ERepositoryObjectType updatedType = processor.doDetectAndUpdateContainer(viewObj);
                    if (updatedType != null) {
                        updatedTypes.add(updatedType);
                    }
                    monitor.worked(1);
                }
            }
            processor.refreshContainers(updatedTypes);
            monitor.done();
            return Status.OK_STATUS;
        }

    }

    /**
     * Does nothing when dependency checking is disabled or when checkMissingJar(false) returns
     * false. Otherwise it schedules the rebuild under the shared rule and returns without waiting
     * for it.
     */
    public void buildRelationMap() {
        if (!isDisableDependencyChecking()) {
            boolean isNoMissingJar = MissingJarService.getInstance().checkMissingJar(false);
            if (isNoMissingJar){
                Job job = new BuildRelationMapJob();
                job.setRule(getScheduleRule());
                job.schedule();
            }
        }
    }

    /**
     * Id and time of the most recent update run, shared by every UpdateRelationJob of this service
     * instance.
     */
    private String lastUpdatedId;

    private long lastUpdatedTime;

    private void recordLastRelationUpdateTime(String id) {
        lastUpdatedId = id;
        lastUpdatedTime = System.currentTimeMillis();
    }

    /**
     * When isSyncRunning is true, the caller's thread waits for imports, schedules the job 700 ms
     * ahead and blocks in join until the job ends; an interrupt during join is only logged.
     * Otherwise a new thread does the waiting and scheduling, so the caller returns at once and
     * nothing waits for the job.
     */
    public void updateRelationMap(final Item item, final boolean isDeleteOp, final boolean isSyncRunning) {
        if (isSyncRunning) {
            Job job = new UpdateRelationJob(item, isDeleteOp);
            job.setRule(getScheduleRule());
            // Blocking here first keeps the update from being scheduled while ImportService still
            // reports an import in progress.
            waitUntilImportingFinish();
            job.schedule(700L);
            try {
                job.join();
            } catch (InterruptedException e) {
                log.error(e.getMessage(), e);
            }
        } else {
            new Thread(new Runnable() {

                public void run() {
                    Job job = new UpdateRelationJob(item, isDeleteOp);
                    job.setRule(getScheduleRule());
                    waitUntilImportingFinish();
                    job.schedule(700L);
                }
            }).start();
        }

    }

    /**
     * After an interrupt is logged, the caller carries on, so the job can be scheduled before the
     * import has finished.
     */
    private void waitUntilImportingFinish() {
        try {
            ImportService.blockUntilFinish();
        } catch (InterruptedException e) {
            log.error(e.getMessage(), e);
        }

    }

    public ISchedulingRule getScheduleRule() {
        return rule;
    }

    /**
     * One rule object is shared by every job this service schedules. A rule conflicts with itself,
     * so these jobs never overlap. It also conflicts with any IResource rule, and with any
     * MultiRule that has a conflicting child.
     */
    ISchedulingRule rule = new ISchedulingRule() {

        // Decides which nested rules a job holding this rule may also acquire: this rule itself,
        // any IResource, or a MultiRule whose children all qualify. For example, a MultiRule of
        // two resources is contained, but one that also holds an unrelated rule is not.
        public boolean contains(ISchedulingRule rule) {
            if (this == rule) {
                return true;
            }
            if (rule instanceof IResource) {
                return true;
            }
            if (rule instanceof MultiRule) {
                ISchedulingRule[] otherRules = ((MultiRule) rule).getChildren();
                for (int other = 0; other < otherRules.length; other++) {
                    if (!contains(otherRules[other]))
                        return false;
                }
                return true;
            }
            return false;

        }

        // The check recurses through MultiRule children, so a single resource child or this rule
        // among them is enough to conflict.
        public boolean isConflicting(ISchedulingRule rule) {
            if (rule instanceof IResource)
                return true; // look for resource conflicts
            if (rule instanceof MultiRule) {
                MultiRule multi = (MultiRule) rule;
                ISchedulingRule[] rules = multi.getChildren();
                for (ISchedulingRule other : rules) {
                    if (isConflicting(other))
                        return true;
                }
                return false;
            }
            return this == rule;

        }

    };

    public List<IRepositoryViewObject> getPositiveRelations(IRepositoryViewObject viewObj) {
        RelationElement relationElement = new RelationElement(viewObj);
        List<ChangedRelation> relations = RelationContainer.getInstance().getPositiveRelations(relationElement);
        return convertToViewObjs(relations, false);
    }

    public List<IRepositoryViewObject> getInverseRelations(IRepositoryViewObject viewObj) {
        RelationElement relationElement = new RelationElement(viewObj);
        List<ChangedRelation> relations = RelationContainer.getInstance().getInverseRelations(relationElement);
        return convertToViewObjs(relations, true);
    }

    /**
     * A null relation list gives a null result. Inverse lookups take the modified element of each
     * relation, while positive lookups take every affected element. Ids that findViewObject cannot
     * resolve are skipped, and no deduplication is done here.
     */
    private List<IRepositoryViewObject> convertToViewObjs(List<ChangedRelation> relations, boolean isInverse) {
        if (relations == null) {
            return null;
        }
        List<IRepositoryViewObject> viewObjs = new ArrayList<IRepositoryViewObject>();
        for (ChangedRelation r : relations) {
            if (isInverse) {
                IRepositoryViewObject viewObj = this.findViewObject(r.getModifiedRelation().getId());
                if (viewObj != null)
                    viewObjs.add(viewObj);
            } else {
                for (RelationElement e : r.getAffectedRelations()) {
                    IRepositoryViewObject viewObj = this.findViewObject(e.getId());
                    if (viewObj != null)
                        viewObjs.add(viewObj);
                }
            }

        }
        return viewObjs;
    }

    public Set<IRepositoryViewObject> getAllPositiveRelations(IRepositoryViewObject viewObj) {
        Set<IRepositoryViewObject> results = new HashSet<IRepositoryViewObject>();
        collectAllPositiveRelations(viewObj, results);
        return results;
    }

    /**
     * Depth-first walk in which the results set stops revisits, so cycles end. Example: A→B, B→C,
     * C→A, starting from A, adds B, then C, then A, and stops on finding B already present. The
     * start object is therefore included only when it can be reached from itself.
     */
    private void collectAllPositiveRelations(IRepositoryViewObject viewObj, Set<IRepositoryViewObject> results) {
        List<IRepositoryViewObject> relations = getPositiveRelations(viewObj);
        if (relations == null || relations.isEmpty()) {
            return;
        } else {
            for (IRepositoryViewObject child : relations) {
                if (!results.contains(child)) {
                    results.add(child);
                    collectAllPositiveRelations(child, results);
                }

            }
        }
    }

    /**
     * Builds an SWT dialog on the active shell, so it has to be called on the UI thread. Returns
     * the checked objects on OK and null for any other result, which lets callers tell a cancel
     * apart from an empty selection.
     */
    public List<IRepositoryViewObject> showDependencyConfigDialog(String message, List<IRepositoryViewObject> inputObjs) {
        Shell shell = Display.getDefault().getActiveShell();
        DependencyDialog dialog = new DependencyDialog(shell, message, inputObjs);
        if (dialog.open() == Window.OK) {
            return dialog.getCheckedObject();
        } else
            return null;
    }

    public int computeSeverity(IRepositoryViewObject viewObj) {
        return MarkerUtil.computeSeverity(viewObj);
    }

    /**
     * Delegates to the cached preference value, which is loaded from the preference store on the
     * first call.
     */
    public boolean isDisableDependencyChecking() {
        return RelationReferenceService.isDisableDependencyChecking();
    }

}
