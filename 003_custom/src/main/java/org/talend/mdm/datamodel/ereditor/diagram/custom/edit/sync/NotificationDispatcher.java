/*
 * Routes EMF model notifications to sync processors so the diagram follows model changes.
 * Processors are grouped by the key each returns from getListenClass. handleNotification picks the
 * group matching the notifier's EClass. For each processor that accepts the notification's feature
 * and event type, it first asks for the affected models and then calls sync with them. A weak set
 * makes each notification object run at most once, and a flag can switch dispatching off.
 * SyncListener finds this object through the viewer property SYNC_DISPATCH.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.AddDeleteTypeElementSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.DeleteEntitySyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.DeleteReferenceElementSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.DeleteReferenceTypeElementSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.ForeignKeyElementSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.ForeignKeyTypeElementSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.RenameComplexTypeSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.RenameElement4AnnotationSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.RenameElement4FKSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.RenameEntity4AnnotationSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.RenameEntity4FKSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.RenameSimpleTypeSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.RenameSuperType4ComplexTypeSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.RenameSuperType4SimpleTypeSyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors.UpdateTypeElementSyncProcessor;

public class NotificationDispatcher {

    /**
     * Used only to fetch the diagram edit part when it is first needed.
     */
    private DiagramEditor editor;

    /**
     * Viewer property key that SyncListener uses to look up this dispatcher; the dispatcher must
     * be stored under this same key or no notification arrives.
     */
    public static final String SYNC_DISPATCH = "SyncDispatcher"; //$NON-NLS-1$

    /**
     * When false, handleNotification returns at once and does not record the notification as
     * handled.
     */
    private boolean isEnable = true;

    private DiagramEditPart diagramEditPart;

    /**
     * The edit part is fetched from the editor on first call and then cached. While the editor
     * returns null, the fetch is repeated on later calls.
     */
    public DiagramEditPart getDiagramEditPart() {
        if (diagramEditPart == null) {
            diagramEditPart = editor.getDiagramEditPart();
        }
        return diagramEditPart;
    }

    /**
     * The key is whatever a processor's getListenClass returns. handleNotification looks up by the
     * notifier's EClass, so a processor is reached only if its key equals that EClass.
     */
    private Map<Object, List<ISyncProcessor>> processorMap = new HashMap<Object, List<ISyncProcessor>>();

    /**
     * A model object may have several views (a named complex type is a node and the type of its entities), each part
     * handing on the same notification: it is handled once.
     */
    private Set<Notification> handled = Collections.newSetFromMap(new WeakHashMap<Notification, Boolean>());

    /**
     * Processors are registered here, so routing works as soon as the object exists; each
     * processor receives this dispatcher.
     */
    public NotificationDispatcher(DiagramEditor editor) {
        this.editor = editor;
        initProcessors();
    }

    /**
     * Registration order matters: processors sharing a listen class run in this order for each
     * notification, because each list is an ArrayList read front to back.
     */
    private void initProcessors() {
        ISyncProcessor processor = null;

        processor = new AddDeleteTypeElementSyncProcessor(this);
        addSyncProcessor(processor);

        processor = new UpdateTypeElementSyncProcessor(this);
        addSyncProcessor(processor);

        processor = new RenameComplexTypeSyncProcessor(this);
        addSyncProcessor(processor);

        processor = new RenameSimpleTypeSyncProcessor(this);
        addSyncProcessor(processor);

        processor = new DeleteReferenceTypeElementSyncProcessor(this);
        addSyncProcessor(processor);

        processor = new DeleteReferenceElementSyncProcessor(this);
        addSyncProcessor(processor);

        processor = new DeleteEntitySyncProcessor(this);
        addSyncProcessor(processor);

        processor = new ForeignKeyElementSyncProcessor(this);
        addSyncProcessor(processor);

        processor = new ForeignKeyTypeElementSyncProcessor(this);
        addSyncProcessor(processor);

        processor = new RenameEntity4FKSyncProcessor(this);
        addSyncProcessor(processor);

        processor = new RenameEntity4AnnotationSyncProcessor(this);
        addSyncProcessor(processor);

        processor = new RenameElement4FKSyncProcessor(this);
        addSyncProcessor(processor);

        processor = new RenameSuperType4ComplexTypeSyncProcessor(this);
        addSyncProcessor(processor);
        processor = new RenameSuperType4SimpleTypeSyncProcessor(this);
        addSyncProcessor(processor);

        processor = new RenameElement4AnnotationSyncProcessor(this);
        addSyncProcessor(processor);
    }

    /**
     * Appends the processor to the list for its listen class, creating that list on first use.
     * Adding the same processor twice makes it run twice.
     */
    public void addSyncProcessor(ISyncProcessor processor) {
        List<ISyncProcessor> processors = processorMap.get(processor.getListenClass());
        if (processors == null) {
            processors = new ArrayList<ISyncProcessor>();
            processorMap.put(processor.getListenClass(), processors);
        }
        processors.add(processor);
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public void handleNotification(Notification notification) {
        // The enable check comes first, so a notification skipped while disabled is not recorded
        // and can still be handled if it is delivered again after enabling. A repeat of an already
        // handled notification stops here.
        if (!isEnable || !handled.add(notification)) {
            return;
        }
        Object notifier = notification.getNotifier();
        // The notifier must be an EObject, or this cast throws ClassCastException.
        EClass notifierClass = ((EObject) notifier).eClass();

        // processors are registered by the model class they listen to
        List<ISyncProcessor> processors = processorMap.get(notifierClass);
        // With no processors registered for that EClass, the notification is ignored.
        if (processors != null) {
            int event = notification.getEventType();
            Object feature = notification.getFeature();
            for (ISyncProcessor processor : processors) {
                // The feature is tested before the event type, and both must accept for the
                // processor to run.
                if (processor.apply2Feature(feature) && processor.apply2Event(event)) {
                    // Affected models are fetched per processor just before its sync, so they are
                    // computed after earlier processors in the list have synced.
                    List affectedModels = processor.getAffectedModel(notification);

                    processor.sync(notification, affectedModels);
                }
            }
        }
    }
}
