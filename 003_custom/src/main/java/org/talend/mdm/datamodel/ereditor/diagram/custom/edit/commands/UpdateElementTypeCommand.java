/*
 * Lets the user change the type of an ER-model type element through a wizard, then applies the
 * change to both the ER model and the backing XSD schema. doExecuteWithResult works on a copy of
 * the element and a fresh complex type, so the wizard never edits the live model directly. After
 * the dialog closes with OK, it checks whether the chosen type really differs from the old one. If
 * it does, it builds and runs either a simple-type or a complex-type update command. After a
 * successful update, refreshNodes is queued on the UI thread to refresh the type container and the
 * diagram parts of the affected element.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import com.amalto.workbench.i18n.Messages;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CanonicalEditPolicy;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDDerivationMethod;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTerm;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.xsd.util.XSDSchemaBuildingTools;
import org.talend.mdm.datamodel.ereditor.diagram.custom.utils.FigureHelper;
import org.talend.mdm.datamodel.ereditor.diagram.custom.wizards.type.TypeElementWizard;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.impl.TypeElementImpl;

/**
 * Edits only the type of the element; the element's name and other fields on the copy shown in the
 * wizard are not written back.
 */
public class UpdateElementTypeCommand extends AbstractTransactionalCommand {

    /**
     * The element whose type is being changed; its container chain supplies the complex type and
     * the type container.
     */
    private TypeElement typeElement;

    /**
     * Optional element whose entity and diagram parts are refreshed after a successful change;
     * null skips that step.
     */
    private Element element;

    /**
     * Is an element which should be refreshed during the execute
     */
    public UpdateElementTypeCommand(TypeElement typeElement, Element element) {
        // The editing domain and the affected files both come from typeElement, so it must already
        // be attached to a resource in a transactional editing domain.
        super(TransactionUtil.getEditingDomain(typeElement), "Update Element/TypeElement type Command", getWorkspaceFiles(typeElement)); //$NON-NLS-1$
        this.typeElement = typeElement;
        this.element = element;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        // typeElement must sit in a ComplexType, and that type must sit in a TypeContainer, or
        // these calls fail on null.
        ComplexType elementContainer = typeElement.getContainer();
        TypeContainer typeContainer = elementContainer.getContainer();

        Type oldType = typeElement.getType();

        // Copier.copy copies only containment; cross references stay unset until copyReferences is
        // called, so reference and type are set by hand on the next lines.
        EcoreUtil.Copier copier = new EcoreUtil.Copier();
        TypeElementImpl copyElement = (TypeElementImpl) copier.copy(typeElement);
        // basicSet with a null notification chain points the copy at the original objects without
        // firing inverse or change updates.
        copyElement.basicSetReference(typeElement.getReference(), null);
        copyElement.basicSetType(typeElement.getType());

        // The fresh complex type collects the wizard's complex-type choices; it takes the old
        // type's anonymity and name only when the old type was itself complex.
        ComplexType newComplexType = ERmodelFactory.eINSTANCE.createComplexType();
        if (oldType != null && oldType instanceof ComplexType) {
            newComplexType.setAnonymous(oldType.isAnonymous());
            if (!oldType.isAnonymous()) {
                newComplexType.setName(oldType.getName());
            }
        }

        // The wizard edits the copy and newComplexType, and reads the container and parent complex
        // type for context.
        TypeElementWizard typeElementWizard = new TypeElementWizard(typeContainer, elementContainer, copyElement, newComplexType,
                false, true);
        Shell shell = Display.getDefault().getActiveShell();
        WizardDialog wizardDialog = new WizardDialog(shell, typeElementWizard);

        // Anything other than OK falls through to a cancelled result, and the model stays
        // unchanged.
        if (wizardDialog.open() == Window.OK) {
            boolean isUpdatedSimpleType = typeElementWizard.hasSelectedSimpleElementType();
            // The wizard's simple-type choice is written into the copy, while a complex choice
            // lives in newComplexType.
            Type newType = isUpdatedSimpleType ? copyElement.getType() : newComplexType;

            // Identity comparison, so a simple-type choice counts as unchanged only when the
            // wizard kept the very same SimpleType object.
            boolean changed = oldType != newType;
            if (changed && newType instanceof ComplexType) {
                String newName = newType.getName();
                // Staying anonymous with an empty name is not a change. oldType is non-null here
                // only when it was a complex type or simple type; a null old type always counts
                // as a change.
                if (oldType != null && oldType.isAnonymous()) {
                    if (newName == null || newName.isEmpty()) {
                        changed = false;
                    }
                } else {
                    // For example, old named type "AddressType" with the wizard name still
                    // "AddressType" gives no change. A simple old type fails the instanceof test
                    // and always stays changed.
                    if (newName != null && oldType instanceof ComplexType) {
                        if (((ComplexType) oldType).getName().equals(newName)) {
                            changed = false;
                        }
                    }
                }
            }

            // The chosen update command is executed directly inside this command rather than
            // pushed onto a stack.
            if (changed == true) {
                ICommand updateCommand = null;
                if (isUpdatedSimpleType) {
                    updateCommand = getUpdateSimpleTypeCommand(getEditingDomain(), typeContainer, typeElement,
                            (SimpleType) newType);
                } else {
                    updateCommand = getUpdateComplexTypeCommand(getEditingDomain(), typeContainer, typeElement, newComplexType);
                }

                IStatus status = updateCommand.execute(monitor, info);
                if (status.isOK()) {
                    // asyncExec queues the refresh on the UI thread to run after this command has
                    // returned, not during the model update.
                    Display.getDefault().asyncExec(new Runnable() {

                        @Override
                        public void run() {
                            refreshNodes();
                        }
                    });
                }
            }

            return CommandResult.newOKCommandResult();
        }

        return CommandResult.newCancelledCommandResult();
    }

    /**
     * Refreshes the canonical policy of the type container compartment first, so new or removed
     * type nodes appear, then refreshes the element's own parts.
     */
    private void refreshNodes() {
        DiagramEditPart diagramEditPart = FigureHelper.getDiagramEditor().getDiagramEditPart();

        IGraphicalEditPart container = FigureHelper.getTypeContainerCompartmentPart(diagramEditPart);
        CanonicalEditPolicy typeCanonicalPolicy = (CanonicalEditPolicy) container
                .getEditPolicy("Canonical"); //$NON-NLS-1$
        // A compartment without a "Canonical" policy is simply not refreshed.
        if (typeCanonicalPolicy != null) {
            typeCanonicalPolicy.refresh();
        }

        if (element != null) {
            refreshElement(diagramEditPart, element);
        }
    }

    /**
     * Refreshes the ER model and the diagram parts of the given element
     * 
     * @param element the element to refresh
     */
    protected void refreshElement(final DiagramEditPart diagramEditPart, final Element element) {
        // refresh model
        diagramEditPart.getEditingDomain().getCommandStack().execute(new AbstractCommand() {

            // Always executable, so the command stack never refuses the refresh.
            @Override
            public boolean canExecute() {
                return true;
            }

            // Redo does nothing, so redoing this refresh does not re-run the detection or the part
            // refreshes.
            @Override
            public void redo() {
                // Nothing
            }

            // The refresh runs as a command on the diagram domain's stack, because the attribute
            // and sub-element refreshes change the model. The new type can bring new sub-elements
            // or cycles, so cyclic node detection is run again on the entity first.
            @Override
            public void execute() {
                // Get current entity
                Entity entity = element.getEntity();
                
                // Run the cyclic node detection again on the entity
                entity.getCyclicNodeDetector().visitEntity(entity);

                // Find all graphic entity parts of the current entity
                List<IGraphicalEditPart> entityEditParts = FigureHelper.findEntityEditParts(diagramEditPart, entity);

                // A null result means no diagram part shows the entity, so nothing is refreshed.
                if (entityEditParts != null) {

                    // For each entity part
                    for (IGraphicalEditPart entityPart : entityEditParts) {

                        // Find all graphic element parts of the current element
                        List<IGraphicalEditPart> elementEditParts = FigureHelper.findElementCompartmentEditParts(entityPart,
                                element);

                        // Skip this entity part if it has no element edit parts
                        if (elementEditParts.isEmpty()) {
                            continue;
                        }

                        // Refresh the current element attributes
                        element.refreshAttributes();

                        // Refresh the current element sub elements
                        element.refreshElements();

                        // For every element edit part of the current element
                        for (IGraphicalEditPart elementEditPart : elementEditParts) {

                            // Refresh element figure
                            elementEditPart.refresh();

                            // Refresh canonical item to update sub elements
                            CanonicalEditPolicy editPolicy = (CanonicalEditPolicy) elementEditPart
                                    .getEditPolicy("Canonical"); //$NON-NLS-1$
                            // An element part without a canonical policy gets only the figure
                            // refresh above.
                            if (editPolicy != null) {
                                editPolicy.refresh();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds, but does not run, a command that points the element's XSD declaration and its ER
     * type at a simple type. Before that, it makes sure the type has an XSD definition in the
     * schema and a place in the type container.
     */
    private ICommand getUpdateSimpleTypeCommand(TransactionalEditingDomain editingDomain, final TypeContainer typeContainer,
            final TypeElement model, final SimpleType newType) {
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain, "UpdateElementSimpleTypeCommand", //$NON-NLS-1$
                null) {

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {

                // The type container's XSD element must be the schema itself.
                XSDSchema schema = (XSDSchema) ((AbstractModel) typeContainer).getXsdElement();
                XSDElementDeclaration decl = (XSDElementDeclaration) model.getXsdElement();
                // Without an XSD declaration there is nothing to retype, so the command cancels
                // before it changes anything.
                if (decl == null) {
                    return CommandResult.newCancelledCommandResult();
                }

                SimpleType simpleType = newType;
                XSDSimpleTypeDefinition simpleTypeDefinition = (XSDSimpleTypeDefinition) simpleType.getXsdElement();
                // A new simple type chosen in the wizard may not have an XSD definition yet, so a
                // named one is created and linked to it.
                if (simpleTypeDefinition == null) {
                    simpleTypeDefinition = XSDFactory.eINSTANCE.createXSDSimpleTypeDefinition();
                    simpleTypeDefinition.setName(newType.getName());
                    simpleTypeDefinition.updateElement();
                    simpleType.setXsdElement(simpleTypeDefinition);
                }
                boolean hasNameSpace = simpleType.getNamespace() != null && !simpleType.getNamespace().trim().isEmpty();
                // The base type is filled from the ER super type only when no base is set and the
                // type has no non-blank namespace; such namespaced types keep a null base.
                if (simpleTypeDefinition != null && simpleTypeDefinition.getBaseTypeDefinition() == null && !hasNameSpace) {
                    simpleTypeDefinition
                            .setBaseTypeDefinition((XSDSimpleTypeDefinition) simpleType.getSuperType()
                                    .getXsdElement());
                    simpleTypeDefinition.updateElement();
                }
                // The definition is added to the schema only when it is not already listed and no
                // other object owns it, so an existing definition is never added twice or moved.
                if (!schema.getTypeDefinitions().contains(simpleTypeDefinition)) {
                    if (simpleTypeDefinition.eContainer() == null) {
                        schema.getContents().add(simpleTypeDefinition);
                    }
                }
                // A new type with no container is registered in the type container so the ER model
                // knows it.
                if (simpleType.getContainer() == null) {
                    typeContainer.getTypes().add(simpleType);
                }

                // The XSD declaration and the ER element are updated together so both models point
                // at the same type.
                decl.setTypeDefinition((XSDTypeDefinition) simpleType.getXsdElement());
                model.setType(simpleType);

                return CommandResult.newOKCommandResult(model);
            }
        };
        return command;
    }

    /**
     * Builds a command that gives the element a complex type. It reuses an existing named complex
     * type, or else creates a new XSD complex type with one model-group particle and registers it
     * in both models.
     */
    private ICommand getUpdateComplexTypeCommand(TransactionalEditingDomain editingDomain, final TypeContainer typeContainer,
            final TypeElement model, final ComplexType complexType) {
        AbstractTransactionalCommand command = new AbstractTransactionalCommand(editingDomain,
                "updateElementComplexTypeCommand", null) { //$NON-NLS-1$

            @Override
            protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {

                XSDSchema schema = (XSDSchema) ((AbstractModel) typeContainer).getXsdElement();
                XSDElementDeclaration decl = (XSDElementDeclaration) model.getXsdElement();
                if (decl == null) {
                    return CommandResult.newCancelledCommandResult();
                }

                String typeName = complexType.getName();

                // An empty or null name from the wizard means an anonymous type, and the flag is
                // set to match before any lookup.
                boolean isAnonymous = typeName == null || typeName.isEmpty();
                complexType.setAnonymous(isAnonymous);

                ComplexType existedType = null;

                if (!isAnonymous) {
                    existedType = typeContainer.getComplexType(typeName);
                }

                // For example, the name "PersonType" matching an existing type makes the element
                // use that type, and newComplexType is thrown away without creating any XSD.
                if (existedType != null) {
                    model.setType(existedType);
                    decl.setTypeDefinition((XSDTypeDefinition) existedType.getXsdElement());
                } else {
                    XSDFactory factory = XSDSchemaBuildingTools.getXSDFactory();

                    XSDComplexTypeDefinition newComplexTypeXsd = factory.createXSDComplexTypeDefinition();
                    XSDModelGroup group = factory.createXSDModelGroup();

                    // Maps the ER compositor to the XSD one; any other value keeps the group's
                    // default compositor.
                    switch (complexType.getCompositor()) {
                    case SEQUENCE:
                        group.setCompositor(XSDCompositor.SEQUENCE_LITERAL);
                        break;
                    case ALL:
                        group.setCompositor(XSDCompositor.ALL_LITERAL);
                        break;
                    case CHOICE:
                        group.setCompositor(XSDCompositor.CHOICE_LITERAL);
                        break;
                    }
                    group.updateElement();
                    XSDParticle groupParticle = factory.createXSDParticle();
                    // Unsetting both bounds leaves the particle without explicit minOccurs or
                    // maxOccurs attributes.
                    groupParticle.unsetMaxOccurs();
                    groupParticle.unsetMinOccurs();
                    groupParticle.setContent(group);
                    groupParticle.updateElement();
                    newComplexTypeXsd.setContent(groupParticle);

                    // A named type becomes a top-level schema type that the declaration
                    // references, while an anonymous type is placed inline in the declaration.
                    if (!isAnonymous) {
                        newComplexTypeXsd.setName(typeName);
                        if (complexType.getSuperType() != null) {
                            XSDTypeDefinition xsdSuperType = (XSDTypeDefinition) complexType.getSuperType()
                                    .getXsdElement();
                            // If the user declines the compositor change, the command cancels
                            // before the new definition is added to the schema or the declaration,
                            // so both are left as they were.
                            if (!updateCompositorType(xsdSuperType, group)) {
                                return CommandResult.newCancelledCommandResult();
                            }
                            newComplexTypeXsd.setDerivationMethod(XSDDerivationMethod.EXTENSION_LITERAL);
                            newComplexTypeXsd.setBaseTypeDefinition(xsdSuperType);
                        }

                        // Only a true abstract flag is written; otherwise the attribute is unset
                        // rather than written as false.
                        if (complexType.isAbstract()) {
                            newComplexTypeXsd.setAbstract(complexType.isAbstract());
                        } else {
                            newComplexTypeXsd.unsetAbstract();
                        }

                        schema.getContents().add(newComplexTypeXsd);
                        decl.setTypeDefinition(newComplexTypeXsd);

                        complexType.setVisible(true);
                    } else {
                        decl.setAnonymousTypeDefinition(newComplexTypeXsd);
                    }

                    // updateElement syncs the DOM after the definition is attached, and then the
                    // ER type is linked, registered and assigned to the element.
                    newComplexTypeXsd.updateElement();
                    complexType.setXsdElement(newComplexTypeXsd);
                    typeContainer.getTypes().add(complexType);
                    model.setType(complexType);
                }

                return CommandResult.newOKCommandResult(model);
            }

        };
        return command;
    }

    /**
     * Returns true when the super type's group and the new group can combine under extension,
     * which may take a user confirmation. If the super type's group is ALL, or the new group is
     * CHOICE, the user is asked to switch both to SEQUENCE. For example, a super type with ALL and
     * a new SEQUENCE group triggers the prompt, and confirming makes both SEQUENCE. A super type
     * with SEQUENCE and a new ALL group returns true without asking.
     */
    private boolean updateCompositorType(XSDTypeDefinition superType, XSDModelGroup currentGroup) {
        XSDParticle superTypeParticle = superType.getComplexType();
        XSDTerm term = superTypeParticle.getTerm();
        // A super type whose particle term is not a model group needs no compositor change.
        if (term instanceof XSDModelGroup) {
            XSDModelGroup group = (XSDModelGroup) term;
            if (group.getCompositor() == XSDCompositor.ALL_LITERAL
                    || currentGroup.getCompositor() == XSDCompositor.CHOICE_LITERAL) {
                if (MessageDialog.openConfirm(null, Messages._ChangeToSequenceType, Messages._ComplexTypeToSequence)) {
                    // Confirming also changes the super type's own group, so the shared super type
                    // is modified in the schema too.
                    group.setCompositor(XSDCompositor.SEQUENCE_LITERAL);
                    superTypeParticle.updateElement();
                    currentGroup.setCompositor(XSDCompositor.SEQUENCE_LITERAL);
                    currentGroup.updateElement();
                } else {
                    return false;
                }
            }
        }
        return true;
    }

}
