/*
 * Builds the XSD complex type definition behind a newly created ER-diagram complex type. The
 * configure request is turned into one transactional command, so every change runs inside the
 * editing domain's transaction. When it runs, it creates the definition. For a named type it also
 * sets the name, the abstract flag and an optional extension base, and adds the definition to the
 * schema. It then gives every type a model-group content whose compositor mirrors the model's and
 * links the model to the definition.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.helpers;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDDerivationMethod;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDTerm;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.xsd.util.XSDSchemaBuildingTools;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.helpers.ComplexTypeEditHelper;

public class CustomComplexTypeEditHelper extends ComplexTypeEditHelper {

    @Override
    protected ICommand getConfigureCommand(ConfigureRequest req) {
        TransactionalEditingDomain editingDomain = req.getEditingDomain();
        CompositeCommand compositeCommand = new CompositeCommand("ComplexTypeConfigureCommand");
        ComplexType newModel = (ComplexType) req.getElementToConfigure();
        TypeContainer typeContainer = newModel.getContainer();
        // The container's XSD element must be the schema itself. The cast fails for any other kind
        // of element.
        XSDSchema schema = (XSDSchema) ((AbstractModel) typeContainer).getXsdElement();
        compositeCommand.add(getCommand(editingDomain, schema, typeContainer, newModel));
        // Reducing a composite that holds a single child yields that child, so callers get the
        // transactional command directly.
        return compositeCommand.reduce();
    }

    /**
     * The work is deferred into the returned command. The parameters are final so the anonymous
     * command can read them at execution time.
     */
    private ICommand getCommand(TransactionalEditingDomain editingDomain, final XSDSchema schema,
            final TypeContainer typeContainer, final ComplexType newModel) {
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "CreateComplexTypeCommand",
                null) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
                XSDFactory factory = XSDSchemaBuildingTools.getXSDFactory();
                XSDComplexTypeDefinition complexType = factory.createXSDComplexTypeDefinition();
                // An anonymous type gets no name, abstract flag or base, and is never added to the
                // schema. The entity helper later places such a definition inline as an element's
                // anonymous type.
                if (!newModel.isAnonymous()) {
                    complexType.setName(newModel.getName());
                    // The abstract flag is written only when true. Otherwise the attribute is
                    // unset, so it is left out rather than written as false.
                    if (newModel.isAbstract()) {
                        complexType.setAbstract(newModel.isAbstract());
                    } else {
                        complexType.unsetAbstract();
                    }
                    XSDTypeDefinition superType = newModel.getSuperType() == null ? null
                            : (XSDTypeDefinition) newModel.getSuperType().getXsdElement();
                    // A base type is recorded only for a super type other than anyType whose
                    // namespace is empty; otherwise (or with none) the new type gets no base type here.
                    if (superType != null && !superType.getName().equals("anyType") && newModel.getSuperType().getNamespace().isEmpty()) { //$NON-NLS-1$
                        // This takes the term of the super type's content particle. Only when that
                        // term is a model group is the derivation marked as extension.
                        XSDTerm term = superType.getComplexType().getTerm();
                        if (term instanceof XSDModelGroup) {
                            XSDModelGroup superTypeGroup = (XSDModelGroup) term;
                            // The super type's own group compositor is first refreshed from its
                            // model, so the extended base carries the compositor chosen in the
                            // diagram.
                            updateCompositor((ComplexType) newModel.getSuperType(), superTypeGroup);
                            complexType.setDerivationMethod(XSDDerivationMethod.EXTENSION_LITERAL);
                            complexType.updateElement();
                        }
                        // The base is set even when the super type's term is not a model group. In
                        // that case the derivation method keeps its default.
                        complexType.setBaseTypeDefinition(superType);
                    }
                    schema.getContents().add(complexType);
                    // a named type gets its node
                    newModel.setVisible(true);
                }
                // Every type, anonymous or not, gets a fresh model group wrapped in a particle as
                // its content.
                XSDModelGroup group = factory.createXSDModelGroup();
                updateCompositor(newModel, group);
                XSDParticle groupParticle = factory.createXSDParticle();
                // Unsetting min and max removes both attributes, so XSD's default of exactly one
                // occurrence applies.
                groupParticle.unsetMaxOccurs();
                groupParticle.unsetMinOccurs();
                groupParticle.setContent(group);
                groupParticle.updateElement();
                complexType.setContent(groupParticle);
                complexType.updateElement();
                newModel.setXsdElement(complexType);
                // Add the model to the type container if it is not contained yet.
                if (newModel.getContainer() == null) {
                    typeContainer.getTypes().add(newModel);
                }
                // The result carries the configured model object.
                return CommandResult.newOKCommandResult(newModel);
            }
        };
        return command;
    }

    /**
     * Copies the model's compositor onto the group. An unlisted value leaves the group's
     * compositor as it was, and the group is then synced to its DOM element either way.
     */
    private void updateCompositor(ComplexType complexType, XSDModelGroup group) {
        switch (complexType.getCompositor()) {
        case ALL:
            group.setCompositor(XSDCompositor.ALL_LITERAL);
            break;

        case CHOICE:
            group.setCompositor(XSDCompositor.CHOICE_LITERAL);
            break;

        case SEQUENCE:
            group.setCompositor(XSDCompositor.SEQUENCE_LITERAL);
            break;

        default:
            break;
        }
        group.updateElement();
    }
}
