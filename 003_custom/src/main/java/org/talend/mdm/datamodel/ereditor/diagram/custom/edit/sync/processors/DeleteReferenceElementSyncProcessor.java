/*
 * Deletes an element from the diagram when its entity reference is cleared because the referenced
 * entity has left the model. getAffectedModel returns the element only for a change from an entity
 * to null where that entity no longer has a container. sync then finds every edit part that shows
 * the element under its entity's edit parts. For each one it asks for a destroy command and runs
 * it on the workbench operation history.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.ui.commands.CommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.requests.CustomDestroyElementRequest;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;

public class DeleteReferenceElementSyncProcessor extends AbstractSyncProcessor {

    /**
     * Records destroy commands whose execution throws.
     */
    private static final Logger Log = Logger.getLogger(DeleteReferenceElementSyncProcessor.class);

    public DeleteReferenceElementSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Object getListenClass() {
        return ERmodelPackage.Literals.ELEMENT;
    }

    @Override
    public boolean apply2Event(int eventType) {
        if (eventType == Notification.SET) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean apply2Feature(Object feature) {
        // Only changes to the element's entity reference are handled.
        if (feature == ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE) {
            return true;
        }
        return false;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    protected List getAffectedModel(Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        // Example: a reference set from entity A to null is handled only if A has no container. If
        // A is still in the model, or the reference moved to entity B, the result is null and
        // nothing is deleted.
        if (oldValue != null && newValue == null) {
            // The cast assumes the reference holds an Entity.
            Entity entity = (Entity) oldValue;
            if (entity.eContainer() == null) {
                return Collections.singletonList(obj);
            }
        }
        return null;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void sync(final List affectedModels, final Object obj, final Object feature, final int eventType, final Object newValue, final Object oldValue) {
        // Unlike the helpers in the base class, this runs at once on the notifying thread.
        if (affectedModels != null) {
            for (Object model : affectedModels) {
                if (model instanceof Element) {
                    Element element = (Element) model;
                    List<IGraphicalEditPart> foundEntityEditParts = FigureHelper.findEntityEditParts(dispatcher
                            .getDiagramEditPart(), element.getEntity());
                    // An element can be shown under several entity edit parts, and each matching
                    // element edit part receives its own destroy command.
                    for (IGraphicalEditPart entityEditPart : foundEntityEditParts) {
                        List<IGraphicalEditPart> foundElementEditParts = FigureHelper.findElementEditParts(entityEditPart,
                                element);
                        for (IGraphicalEditPart elementEditPart : foundElementEditParts) {
                            DestroyElementRequest destroyElementRequest = new CustomDestroyElementRequest(element, false);
                            // The wrapper lets the GEF edit part build a command from the GMF
                            // destroy request. A null result means no command is offered, and that
                            // edit part is skipped.
                            Command command = elementEditPart.getCommand(new EditCommandRequestWrapper(destroyElementRequest));
                            if (command != null) {
                                try {
                                    // CommandProxy adapts the GEF command to the operation
                                    // history, which executes it with no progress monitor and no
                                    // extra info.
                                    OperationHistoryFactory.getOperationHistory().execute(new CommandProxy(command), null, null);
                                } catch (ExecutionException e) {
                                    // A failed destroy is logged, and the loop continues with the
                                    // remaining edit parts.
                                    Log.error(e.getMessage(), e);
                                }
                            }
                        }
                    }

                }
            }
        }
    }

}
