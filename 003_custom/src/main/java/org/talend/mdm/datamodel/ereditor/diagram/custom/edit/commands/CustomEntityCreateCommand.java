/*
 * Creates an entity and, when needed, its type inside the entity container that is being edited.
 * The dialog edits a draft entity in place, and on cancel the draft type is detached from its
 * super type. On OK the entity joins the container; a type that has no container yet joins the
 * model's type container. The type is configured through its registered element type before the
 * entity is configured through its own.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.talend.mdm.datamodel.ereditor.diagram.custom.dialogs.EntityDialog;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;

/**
 * Creates an entity from the palette: the {@link EntityDialog} names it and gives its type; a new type is configured
 * (its XSD built) through its element type first, then the entity through its own.
 */
public class CustomEntityCreateCommand extends CreateElementCommand {

    public CustomEntityCreateCommand(CreateElementRequest request) {
        super(request);
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        // The element to edit must be an EntityContainer; the cast assumes the request targets
        // one.
        EntityContainer container = (EntityContainer) getElementToEdit();
        Entity entity = ERmodelFactory.eINSTANCE.createEntity();
        // The dialog works on the draft entity directly, so whatever it sets, including the type,
        // is read from the entity afterwards.
        EntityDialog dialog = new EntityDialog(Display.getDefault().getActiveShell(), container.getModelContainer(),
                entity);
        if (dialog.open() != Window.OK) {
            // the dialog's dropped draft type leaves the sub types of its super type (anyType by default)
            entity.getType().setSuperType(null);
            return CommandResult.newCancelledCommandResult();
        }
        // The entity joins the container before either configuration runs, so configure commands
        // see it already in the model.
        container.getEntities().add(entity);
        Type type = entity.getType();
        // A type the dialog picked from the model already has a container and is left as it is;
        // only a new type is added and configured.
        if (type != null && type.getContainer() == null) {
            container.getModelContainer().getTypeContainer().getTypes().add(type);
            // The type is configured first, so its XSD exists before the entity's configuration
            // runs.
            configure(type, monitor, info);
        }
        configure(entity, monitor, info);
        getCreateRequest().setNewElement(entity);
        return CommandResult.newOKCommandResult(entity);
    }

    private void configure(EObject element, IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        // The element type is looked up from the object itself, so each of the type and the entity
        // gets its own registered configuration.
        IElementType type = ElementTypeRegistry.getInstance().getElementType(element);
        ICommand configure = type.getEditCommand(new ConfigureRequest(getEditingDomain(), element, type));
        // A missing or non-executable configure command is skipped without error, leaving the
        // element unconfigured.
        if (configure != null && configure.canExecute()) {
            configure.execute(monitor, info);
        }
    }
}
