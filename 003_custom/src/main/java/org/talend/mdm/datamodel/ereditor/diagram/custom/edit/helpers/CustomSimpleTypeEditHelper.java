/*
 * Creates XSD simple type definitions for new ER simple types inside a transactional command. If
 * the new type's super type is not contained yet, it is added to the type container right away,
 * and its own command is queued before the new type's. Because of that order, the super type's
 * definition exists when the new type reads it as its base. A name found among the built-in types
 * gets no definition, only container membership.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.helpers;

import com.amalto.workbench.utils.XSDUtil;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.helpers.SimpleTypeEditHelper;

public class CustomSimpleTypeEditHelper extends SimpleTypeEditHelper {

    @Override
    protected ICommand getConfigureCommand(ConfigureRequest req) {
        TransactionalEditingDomain editingDomain = req.getEditingDomain();
        CompositeCommand compositeCommand = new CompositeCommand("SimpleTypeConfigureCommand");
        SimpleType newModel = (SimpleType) req.getElementToConfigure();
        TypeContainer typeContainer = newModel.getContainer();
        XSDSchema schema = (XSDSchema) ((AbstractModel) typeContainer).getXsdElement();

        // A super type with no container is itself new and has no XSD definition yet.
        if (newModel.getSuperType() != null && newModel.getSuperType().eContainer() == null) {
            // This command is added first, so the super type's definition is created before the
            // new type reads it as its base.
            compositeCommand.add(getCommand(editingDomain, schema, typeContainer, (SimpleType) newModel.getSuperType()));
            // The super type is put in the container while the command is built, not when it runs.
            typeContainer.getTypes().add(newModel.getSuperType());
        }
        compositeCommand.add(getCommand(editingDomain, schema, typeContainer, newModel));
        return compositeCommand.reduce();
    }

    /**
     * Checks the given name against the built-in type names listed by XSDUtil.
     */
    private boolean isBuiltInType(String typeName) {
        return XSDUtil.getBuiltInTypes().contains(typeName);
    }

    private ICommand getCommand(TransactionalEditingDomain editingDomain, final XSDSchema schema,
            final TypeContainer typeContainer, final SimpleType newModel) {
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "CreateSimpleTypeCommand", null) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                // For a built-in name, no definition is created, no XSD element is linked and
                // visibility is left unchanged.
                boolean isBuiltIn = isBuiltInType(newModel.getName());
                XSDSimpleTypeDefinition simpleTypeDefinition = null;
                if (!isBuiltIn) {
                    simpleTypeDefinition = XSDFactory.eINSTANCE.createXSDSimpleTypeDefinition();
                    simpleTypeDefinition.setName(newModel.getName());
                    // with no super type chosen the XSD library gives anySimpleType as base
                    simpleTypeDefinition.setBaseTypeDefinition(newModel.getSuperType() == null ? null
                            : (XSDSimpleTypeDefinition) newModel.getSuperType().getXsdElement());
                    if (!schema.getTypeDefinitions().contains(simpleTypeDefinition)) {
                        schema.getContents().add(simpleTypeDefinition);
                    }
                    simpleTypeDefinition.updateElement();
                    newModel.setXsdElement(simpleTypeDefinition);
                    // a type of the data model gets its node
                    newModel.setVisible(true);
                }
                // The type is added to the container only if it is not contained yet, so a super
                // type added during configure is not added twice.
                if (newModel.getContainer() == null) {
                    typeContainer.getTypes().add(newModel);
                }
                return CommandResult.newOKCommandResult(newModel);
            }
        };
        return command;
    }
}
