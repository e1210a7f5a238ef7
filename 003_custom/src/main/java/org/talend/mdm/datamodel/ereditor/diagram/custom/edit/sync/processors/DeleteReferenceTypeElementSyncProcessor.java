/*
 * Removes a type element's figures from the diagram once the entity its reference pointed to has
 * been detached from the model. Only SET notifications on the reference feature of type elements
 * are accepted. getAffectedModel keeps the notifying element only when the reference went from an
 * entity to null and that entity has no container any more. When sync gets that list, it searches
 * the dispatcher's diagram edit part for every figure of the element's container type, and inside
 * each one for every figure of the element. It then runs a destroy command for each such figure
 * through the workbench operation history.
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
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

public class DeleteReferenceTypeElementSyncProcessor extends AbstractSyncProcessor {

    private static final Logger Log = Logger.getLogger(DeleteReferenceTypeElementSyncProcessor.class);

    public DeleteReferenceTypeElementSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public Object getListenClass() {
        return ERmodelPackage.Literals.TYPE_ELEMENT;
    }

    @Override
    public boolean apply2Event(int eventType) {
        if (eventType == Notification.SET) {
            return true;
        }
        return false;
    }

    @Override
    public boolean apply2Feature(Object feature) {
        if (feature == ERmodelPackage.Literals.IREFER_ENTITY_MODEL__REFERENCE) {
            return true;
        }
        return false;
    }

    @Override
    protected List getAffectedModel(Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        // only react when the referenced entity itself has been removed from the model
        if (oldValue != null && newValue == null) {
            // The old value is cast to Entity, so any other kind of referenced object throws
            // ClassCastException here.
            Entity entity = (Entity) oldValue;
            // An entity with no EMF container has been taken out of the model tree; if the
            // reference was only cleared while entity E is still in the model, eContainer is
            // non-null and nothing is affected.
            if (entity.eContainer() == null) {
                return Collections.singletonList(obj);
            }
        }
        // Null means no figure has to go, and sync returns at once on it.
        return null;
    }

    @Override
    protected void sync(List affectedModels, Object obj, Object feature, int eventType, Object newValue, Object oldValue) {
        if (affectedModels == null) {
            return;
        }

        for (Object model : affectedModels) {
            if (model instanceof TypeElement) {
                TypeElement typeElement = (TypeElement) model;
                // Without a container type there is no type figure to search, so the element is
                // skipped.
                ComplexType containerType = typeElement.getContainerType();
                if (containerType == null) {
                    continue;
                }

                // One type can be shown by several edit parts, so each of them is searched for the
                // element's figure.
                List<IGraphicalEditPart> foundTypeEditParts = FigureHelper.findTypeEditParts(dispatcher.getDiagramEditPart(),
                        containerType);
                for (IGraphicalEditPart typeEditPart : foundTypeEditParts) {
                    List<IGraphicalEditPart> foundTypeElementEditParts = FigureHelper.findTypeElementEditParts(typeEditPart,
                            typeElement);
                    for (IGraphicalEditPart typeElementEditPart : foundTypeElementEditParts) {
                        DestroyElementRequest destroyElementRequest = new CustomDestroyElementRequest(typeElement, false);
                        // The wrapper turns the EMF destroy request into a GEF request the edit
                        // part can answer; a null command means the edit part offers no deletion,
                        // and that figure is left alone.
                        Command command = typeElementEditPart.getCommand(new EditCommandRequestWrapper(destroyElementRequest));
                        if (command != null) {
                            try {
                                // CommandProxy adapts the GEF command to the operation history so
                                // the deletion is undoable with other operations; a failure is
                                // logged and the loop goes on to the next figure.
                                OperationHistoryFactory.getOperationHistory().execute(new CommandProxy(command), null, null);
                            } catch (ExecutionException e) {
                                Log.error(e.getMessage(), e);
                            }
                        }
                    }
                }
            }
        }
    }

}
