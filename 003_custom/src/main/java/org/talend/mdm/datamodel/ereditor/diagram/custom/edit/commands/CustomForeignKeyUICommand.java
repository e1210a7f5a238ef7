/*
 * Opens the foreign-key dialog for a new string field and keeps the dialog's answer for later
 * commands. The field's complex type comes from the source, which is a complex type, an entity or
 * an element. The entity container is found through the type container's model container, and the
 * target is offered to the dialog as the preselected entity. The result adapter is filled only
 * after OK, so commands that read it before or after a cancel get null adapters.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import java.util.Collections;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.talend.mdm.datamodel.ereditor.diagram.custom.dialogs.ForeignKeyDialog;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.EntityContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

/**
 * Asks for a new foreign-key field of the source (an entity, a complex-typed field or a complex type) with the
 * {@link ForeignKeyDialog}; the result adapts to the configuration, the referenced entity and the new field.
 */
public class CustomForeignKeyUICommand extends AbstractTransactionalCommand implements IResultAdaptableCommand {

    /**
     * Must be a ComplexType, an Entity, or an Element whose type is complex; any other object
     * fails the casts during execution.
     */
    private final EObject source;

    /**
     * Used only when it is an Entity, as the entity the dialog starts with.
     */
    private final EObject target;

    private final ForeignKeyResultAdapter result = new ForeignKeyResultAdapter();

    public CustomForeignKeyUICommand(CreateRelationshipRequest request, EObject source, EObject target) {
        super(request.getEditingDomain(), "Foreign key", Collections.EMPTY_LIST); //$NON-NLS-1$
        this.source = source;
        this.target = target;
    }

    public IAdaptable getResult() {
        return result;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        // Checked in order: a complex type is used as it is, otherwise the type of the entity or
        // of the element, each cast to ComplexType.
        ComplexType fieldContainer = source instanceof ComplexType ? (ComplexType) source
                : source instanceof Entity ? (ComplexType) ((Entity) source).getType()
                        : (ComplexType) ((Element) source).getType();
        TypeContainer typeContainer = fieldContainer.getContainer();
        // The entity list reaches the dialog through the type container's model container, not
        // through the source.
        EntityContainer entityContainer = typeContainer.getModelContainer().getEntityContainer();
        TypeElement typeElement = ERmodelFactory.eINSTANCE.createTypeElement();
        typeElement.setMinOccurs(1);
        typeElement.setMaxOccurs(1);
        // The new field starts as one string; the string simple type is looked up in the same type
        // container, and the dialog may change it.
        typeElement.setType(typeContainer.getSimpleType("string")); //$NON-NLS-1$
        ForeignKeyDialog dialog = new ForeignKeyDialog(Display.getDefault().getActiveShell(), false, fieldContainer,
                typeElement, entityContainer, target instanceof Entity ? (Entity) target : null);
        if (dialog.open() != Window.OK) {
            return CommandResult.newCancelledCommandResult();
        }
        // Filled only after OK; the result's Entity adapter then answers with the configuration's
        // referenced entity.
        result.config = dialog.getFKConfig();
        result.typeElement = typeElement;
        return CommandResult.newOKCommandResult(result);
    }
}
