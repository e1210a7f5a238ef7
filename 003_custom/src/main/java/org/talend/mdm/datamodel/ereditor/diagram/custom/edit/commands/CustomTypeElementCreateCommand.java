/*
 * Adds a field to a complex type in both the model and the XSD. The constructor fills in a missing
 * container from the request's edit part, and canExecute requires a ComplexType as the element to
 * edit. The type element is either taken from an adapter or built with a wizard. On both paths
 * addDeclaration then adds a particle and an element declaration to the type's model group. The
 * type element joins the type when it has no container, and the models showing the type are
 * refreshed. The new type element is stored on the request and in the result adapter for later
 * commands; addDeclaration is also used by the element command.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDTypeDefinition;
import org.talend.mdm.datamodel.ereditor.diagram.custom.wizards.type.TypeElementWizard;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.ERmodelBaseItemSemanticEditPolicy;
import org.talend.mdm.datamodel.ereditor.ermodel.impl.TypeElementImpl;

/**
 * Adds a field to a complex type: the field is asked with the type-element wizard (parameter "withoutUI" unset) or
 * given as the adapter of parameter "typeElement"; its XSD element declaration joins the type's model group and the
 * entities showing the type get its element.
 */
public class CustomTypeElementCreateCommand extends CreateElementCommand implements IResultAdaptableCommand {

    /**
     * Handed out by getResult before execution; it stays empty until a successful run stores the
     * new type element.
     */
    private final ObjectAdapter result = new ObjectAdapter();

    public CustomTypeElementCreateCommand(CreateElementRequest request) {
        super(withContainer(request));
    }

    /**
     * Without a container the request's "editPart" parameter gives it: the part's semantic element.
     */
    static CreateElementRequest withContainer(CreateElementRequest request) {
        // Read as a plain parameter, so any object may be there; only a graphical edit part is
        // used.
        Object editPart = request.getParameter("editPart"); //$NON-NLS-1$
        // An explicit container always wins; without one and without a graphical edit part, the
        // container stays null and canExecute returns false.
        if (request.getContainer() == null && editPart instanceof IGraphicalEditPart) {
            request.setContainer(((IGraphicalEditPart) editPart).resolveSemanticElement());
        }
        return request;
    }

    public IAdaptable getResult() {
        return result;
    }

    @Override
    public boolean canExecute() {
        return getElementToEdit() instanceof ComplexType;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        ComplexType container = (ComplexType) getElementToEdit();
        TypeElement typeElement;
        // Only Boolean.TRUE skips the wizard; any other value, including the string "true", opens
        // it.
        if (Boolean.TRUE.equals(getCreateRequest().getParameter("withoutUI"))) { //$NON-NLS-1$
            IAdaptable given = (IAdaptable) getCreateRequest().getParameter("typeElement"); //$NON-NLS-1$
            typeElement = given == null ? null : given.getAdapter(TypeElement.class);
            if (typeElement == null) {
                return CommandResult.newCancelledCommandResult();
            }
        } else {
            typeElement = ERmodelFactory.eINSTANCE.createTypeElement();
            typeElement.setMinOccurs(1);
            typeElement.setMaxOccurs(1);
            // The wizard edits the draft type element in place, so its TypeElementImpl is passed
            // directly. It also gets a new, unattached ComplexType, and both flags are false.
            TypeElementWizard wizard = new TypeElementWizard(container.getContainer(), container,
                    (TypeElementImpl) typeElement, ERmodelFactory.eINSTANCE.createComplexType(), false, false);
            if (new WizardDialog(Display.getDefault().getActiveShell(), wizard).open() != Window.OK) {
                return CommandResult.newCancelledCommandResult();
            }
        }
        // Unlike the element command's path without a dialog, a declaration is added on both paths
        // here, so a given type element gets a new declaration too.
        addDeclaration(container, typeElement);
        // A given type element that already sits in a type is not added a second time.
        if (typeElement.getContainer() == null) {
            container.getElements().add(typeElement);
        }
        // The refresh comes after the model and XSD are both updated, so the entities showing this
        // type pick up the new element.
        ERmodelBaseItemSemanticEditPolicy.refreshShowingModels(container);
        getCreateRequest().setNewElement(typeElement);
        result.setObject(typeElement);
        return CommandResult.newOKCommandResult(result);
    }

    /**
     * The field's declaration: a reference to the entity it refers to, else its name and type; with its
     * occurrences (-1 is unbounded).
     */
    static void addDeclaration(ComplexType container, TypeElement typeElement) {
        // The type's XSD element must be a complex type definition for this cast.
        XSDComplexTypeDefinition xsdType = (XSDComplexTypeDefinition) container.getXsdElement();
        XSDModelGroup group;
        // An existing particle whose term is a model group is reused. Any other content, including
        // none, is replaced by a new particle holding a new group.
        if (xsdType.getContent() instanceof XSDParticle && ((XSDParticle) xsdType.getContent()).getTerm() instanceof XSDModelGroup) {
            group = (XSDModelGroup) ((XSDParticle) xsdType.getContent()).getTerm();
        } else {
            group = XSDFactory.eINSTANCE.createXSDModelGroup();
            XSDParticle groupParticle = XSDFactory.eINSTANCE.createXSDParticle();
            groupParticle.setContent(group);
            xsdType.setContent(groupParticle);
        }
        XSDElementDeclaration decl = XSDFactory.eINSTANCE.createXSDElementDeclaration();
        Entity reference = typeElement.getReference();
        // A reference counts only when the entity is not blank and its XSD element is an element
        // declaration; the declaration then refers to it, and the field's own name and type are
        // not written.
        if (reference != null && !reference.isBlank() && reference.getXsdElement() instanceof XSDElementDeclaration) {
            decl.setResolvedElementDeclaration((XSDElementDeclaration) reference.getXsdElement());
        } else {
            decl.setName(typeElement.getName());
            Type type = typeElement.getType();
            if (type != null) {
                // A null type leaves the declaration without a type definition.
                decl.setTypeDefinition((XSDTypeDefinition) type.getXsdElement());
            }
        }
        XSDParticle particle = XSDFactory.eINSTANCE.createXSDParticle();
        particle.setMinOccurs(typeElement.getMinOccurs());
        // -1, or any negative maximum, becomes unbounded: min 0 and max -1 give minOccurs 0 and
        // maxOccurs unbounded, while max 3 stays 3.
        particle.setMaxOccurs(typeElement.getMaxOccurs() < 0 ? XSDParticle.UNBOUNDED : typeElement.getMaxOccurs());
        particle.setContent(decl);
        group.getContents().add(particle);
        // The type element now points at the new declaration; the element command relies on this
        // to find its Element after a refresh.
        typeElement.setXsdElement(decl);
        // The XSD library's updateElement writes the changed component back to its DOM, so the
        // serialized schema also contains the new particle.
        xsdType.updateElement();
    }
}
