/*
 * Base for processors that keep the ER model, its XSD schema and the GMF diagram in step when an
 * EMF notification arrives. The public methods split a Notification into notifier, feature, event
 * type, new value and old value. They pass these to two hooks: getAffectedModel picks the models a
 * change touches, and sync updates them. sync is handed the affected-model list together with the
 * same notification. The helpers refresh the diagram edit parts of entities, elements and type
 * elements, queued on the UI thread with asyncExec. They also run model changes as commands on the
 * diagram editing domain's stack. The dispatcher is the shared link to the diagram edit part and
 * is read each time a helper runs.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.swt.widgets.Display;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.ISyncProcessor;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

public abstract class AbstractSyncProcessor implements ISyncProcessor {

    /**
     * Gives access to the current diagram edit part. Edit parts are looked up through it when each
     * helper runs, not when the processor is built.
     */
    protected NotificationDispatcher dispatcher;

    public AbstractSyncProcessor(NotificationDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void sync(Notification notification, List affectedModels) {
        sync(affectedModels, notification.getNotifier(), notification.getFeature(), notification.getEventType(),
                notification.getNewValue(), notification.getOldValue());
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public List getAffectedModel(Notification notification) {
        return getAffectedModel(notification.getNotifier(), notification.getFeature(), notification.getEventType(),
                notification.getNewValue(), notification.getOldValue());
    }

    @SuppressWarnings("rawtypes")
    protected abstract List getAffectedModel(Object obj, Object feature, int eventType, Object newValue, Object oldValue);

    @SuppressWarnings("rawtypes")
    protected abstract void sync(List affectedModels, Object obj, Object feature, int eventType, Object newValue, Object oldValue);

    /**
     * refresh the Entities
     * 
     * @param entity
     */
    protected void refreshElementOfEntity(final Entity entity) {
        // The work is queued on the UI thread and wrapped in a command, so refreshElements changes
        // the model through the editing domain's stack.
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                executeEMFCommand(new AbstractCommand() {

                    @Override
                    public boolean canExecute() {
                        return true;
                    }

                    @SuppressWarnings({ "unchecked", "rawtypes" })
                    @Override
                    public void execute() {
                        List<IGraphicalEditPart> entityEditParts = FigureHelper
                                .findEntityEditParts(dispatcher.getDiagramEditPart(), entity);
                        // A null list means the entity has no edit parts, so the cycle check and
                        // the element rebuild are both skipped.
                        if (entityEditParts != null) {
                            entity.getCyclicNodeDetector().visitEntity(entity);
                            entity.refreshElements();
                            // An entity can appear in several edit parts, so each compartment is
                            // refreshed.
                            for (IGraphicalEditPart entityPart : entityEditParts) {
                                IGraphicalEditPart entityCompartmentPart = FigureHelper.getEntityCompartmentPart(entityPart);
                                FigureHelper.refreshChildrenEditParts(entityCompartmentPart);
                            }
                        }
                    }

                    @Override
                    public void redo() {
                    }
                });
            }
        });
    }

    /**
     * refresh the Child Element
     * 
     * @param element
     */
    protected void refreshChildElementOfElement(final Element element) {
        // Rebuilds an element's child elements and refreshes the children of each element
        // compartment that shows it. The work is queued on the UI thread inside a command.
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                executeEMFCommand(new AbstractCommand() {

                    @Override
                    public boolean canExecute() {
                        return true;
                    }

                    @SuppressWarnings({ "unchecked", "rawtypes" })
                    @Override
                    public void execute() {
                        Entity entity = element.getEntity();
                        List<IGraphicalEditPart> entityEditParts = FigureHelper.findEntityEditParts(dispatcher
                                .getDiagramEditPart(), entity);
                        if (entityEditParts != null) {
                            for (IGraphicalEditPart entityPart : entityEditParts) {
                                List<IGraphicalEditPart> elementEditParts = FigureHelper.findElementCompartmentEditParts(
                                        entityPart, element);
                                if (!elementEditParts.isEmpty()) {
                                    // This runs once for each entity edit part that shows the
                                    // element, so an entity shown twice rebuilds the element's
                                    // children twice.
                                    element.refreshElements();
                                    for (IGraphicalEditPart elementEditPart : elementEditParts) {
                                        FigureHelper.refreshChildrenEditParts(elementEditPart);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void redo() {
                    }
                });
            }
        });
    }

    /**
     * Runs the command now on the diagram editing domain's command stack. If the edit part, domain
     * or stack is missing, the command is dropped with no error.
     */
    protected void executeEMFCommand(Command cmd) {
        DiagramEditPart diagramEditPart = dispatcher.getDiagramEditPart();
        if (diagramEditPart != null) {
            TransactionalEditingDomain editingDomain = diagramEditPart.getEditingDomain();
            if (editingDomain != null) {
                CommandStack commandStack = editingDomain.getCommandStack();
                if (commandStack != null) {
                    commandStack.execute(cmd);
                }
            }
        }
    }

    /**
     * Like refreshChildElementOfElement, except it refreshes the element's attributes and then the
     * matching compartment edit parts themselves, not their children.
     */
    protected void refreshElement(final Element element) {
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                executeEMFCommand(new AbstractCommand() {

                    @Override
                    public boolean canExecute() {
                        return true;
                    }

                    @SuppressWarnings({ "unchecked", "rawtypes" })
                    @Override
                    public void execute() {
                        Entity entity = element.getEntity();
                        List<IGraphicalEditPart> entityEditParts = FigureHelper.findEntityEditParts(dispatcher
                                .getDiagramEditPart(), entity);
                        if (entityEditParts != null) {
                            for (IGraphicalEditPart entityPart : entityEditParts) {
                                List<IGraphicalEditPart> elementEditParts = FigureHelper.findElementCompartmentEditParts(
                                        entityPart, element);
                                if (!elementEditParts.isEmpty()) {
                                    element.refreshAttributes();
                                    for (IGraphicalEditPart elementEditPart : elementEditParts) {
                                        elementEditPart.refresh();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void redo() {
                    }
                });
            }
        });
    }

    /**
     * Refreshes each edit part that shows the type element inside its complex type's edit parts.
     * It calls no model method, so unlike the entity and element helpers it runs without a
     * command.
     */
    protected void refreshTypeElement(final TypeElement element) {
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                ComplexType complexType = element.getContainer();
                List<IGraphicalEditPart> complexEditParts = FigureHelper.findTypeEditParts(dispatcher.getDiagramEditPart(),
                        complexType);
                if (complexEditParts != null) {
                    for (IGraphicalEditPart typePart : complexEditParts) {
                        List<IGraphicalEditPart> elementEditParts = FigureHelper.findTypeElementEditParts(typePart, element);
                        if (!elementEditParts.isEmpty()) {
                            for (IGraphicalEditPart elementEditPart : elementEditParts) {
                                elementEditPart.refresh();
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Refreshes every edit part that shows the entity, on the UI thread and without a command.
     */
    protected void refreshEntity(final Entity entity) {
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                List<IGraphicalEditPart> entityEditParts = FigureHelper.findEntityEditParts(dispatcher.getDiagramEditPart(),
                        entity);
                if (entityEditParts != null) {
                    for (IGraphicalEditPart entityPart : entityEditParts) {
                        entityPart.refresh();
                    }
                }
            }
        });
    }

    /**
     * Runs the cycle check now, once for each distinct entity. The set merges repeats, so two
     * elements of entity A plus A itself still visit A once. Elements without an entity, and
     * models that are neither elements nor entities, are skipped.
     */
    protected void reValidateEntities(List affectedModels) {
        if (affectedModels == null) {
            return;
        }
        Set<Entity> entities = new HashSet<Entity>();
        for (Object model : affectedModels) {
            if (model instanceof Element) {
                Element element = (Element) model;
                Entity entity = element.getEntity();
                if (entity != null) {
                    entities.add(entity);
                }
            } else if (model instanceof Entity) {
                Entity entity = (Entity) model;
                entities.add(entity);
            }
        }

        for (Entity entity : entities) {
            entity.getCyclicNodeDetector().visitEntity(entity);
        }
    }

}
