/*
 * Creates a field in an entity or a complex-typed field by adding a type element to the
 * container's complex type and then finding the element that the container derives from it. The
 * constructor fills in a missing container from the request's edit part before the superclass
 * reads the request. canExecute requires an ElementContainer, and doExecuteWithResult either takes
 * a prepared type element or asks for a new one through a one-page wizard. On success the new
 * element is stored on the request and in the result adapter, so commands chained after this one
 * can read it through getResult.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.talend.mdm.datamodel.ereditor.diagram.custom.wizards.entity.SimpleElementWizardPage;
import org.talend.mdm.datamodel.ereditor.ermodel.ComplexType;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelFactory;
import org.talend.mdm.datamodel.ereditor.ermodel.Element;
import org.talend.mdm.datamodel.ereditor.ermodel.ElementContainer;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.policies.ERmodelBaseItemSemanticEditPolicy;

/**
 * Adds a field to an entity (or to a complex-typed field): the field of the container's complex type is asked with
 * the element wizard page (parameter "withoutUI" unset) or given as the adapter of parameter "typeElement" (already
 * added to the type); the container then reads its elements again and the result is the new element.
 */
public class CustomElementCreateCommand extends CreateElementCommand implements IResultAdaptableCommand {

    /**
     * Handed out by getResult before execution; it stays empty until a successful run stores the
     * new element, and a cancelled or failed run leaves it empty.
     */
    private final ObjectAdapter result = new ObjectAdapter();

    public CustomElementCreateCommand(CreateElementRequest request) {
        // The container must be resolved inside the super call, because the superclass constructor
        // already reads the request's container as the element to edit.
        super(withContainer(request));
    }

    /**
     * Without a container the request's "editPart" parameter gives it: the part's semantic element.
     */
    static CreateElementRequest withContainer(CreateElementRequest request) {
        return CustomTypeElementCreateCommand.withContainer(request);
    }

    public IAdaptable getResult() {
        return result;
    }

    @Override
    public boolean canExecute() {
        return getElementToEdit() instanceof ElementContainer;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        ElementContainer container = (ElementContainer) getElementToEdit();
        // Both branches cast to ComplexType, so the entity's or element's type must be a complex
        // type for this command to run.
        ComplexType type = (ComplexType) (container instanceof Entity ? ((Entity) container).getType()
                : ((Element) container).getType());
        TypeElement typeElement;
        // Only Boolean.TRUE selects the path without a dialog; a missing parameter, Boolean.FALSE
        // or the string "true" all open the wizard.
        if (Boolean.TRUE.equals(getCreateRequest().getParameter("withoutUI"))) { //$NON-NLS-1$
            IAdaptable given = (IAdaptable) getCreateRequest().getParameter("typeElement"); //$NON-NLS-1$
            // Nothing is declared or added to the type on this path, so the given type element
            // must already carry its XSD declaration for the lookup after the refresh to find an
            // element.
            typeElement = given == null ? null : given.getAdapter(TypeElement.class);
            if (typeElement == null) {
                return CommandResult.newCancelledCommandResult();
            }
        } else {
            typeElement = ERmodelFactory.eINSTANCE.createTypeElement();
            // A new field starts as exactly one occurrence, min 1 and max 1, before the wizard
            // page may change it.
            typeElement.setMinOccurs(1);
            typeElement.setMaxOccurs(1);
            final SimpleElementWizardPage page = new SimpleElementWizardPage(type.getContainer(), type, typeElement);
            Wizard wizard = new Wizard() {

                @Override
                public void addPages() {
                    addPage(page);
                }

                @Override
                public boolean performFinish() {
                    // The page edits the type element directly, so finishing needs no extra work
                    // and OK alone means the field was accepted.
                    return true;
                }
            };
            if (new WizardDialog(Display.getDefault().getActiveShell(), wizard).open() != Window.OK) {
                return CommandResult.newCancelledCommandResult();
            }
            // The declaration is built first because addDeclaration sets the type element's XSD
            // element, which is the key used to find the new Element after the refresh.
            CustomTypeElementCreateCommand.addDeclaration(type, typeElement);
            type.getElements().add(typeElement);
            ERmodelBaseItemSemanticEditPolicy.refreshShowingModels(type);
        }
        // The container rebuilds its elements from its type, so the new field only shows up as an
        // Element after this call.
        container.refreshElements();
        Element element = container.getElement(typeElement.getXsdElement());
        if (element == null) {
            // An error rather than a cancel: the type changed, but no element matched the
            // declaration after the refresh.
            return CommandResult.newErrorCommandResult("No element for " + typeElement.getName()); //$NON-NLS-1$
        }
        getCreateRequest().setNewElement(element);
        result.setObject(element);
        return CommandResult.newOKCommandResult(result);
    }
}
