// Stand-in for GMF runtime's CreateElementCommand: creates the element, adds it to its container and configures it
// through its type's edit helper.
package org.eclipse.gmf.runtime.emf.type.core.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;

public class CreateElementCommand extends EditElementCommand {

    public CreateElementCommand(CreateElementRequest request) {
        super(request.getLabel(), request.getContainer(), request);
    }

    protected CreateElementRequest getCreateRequest() {
        return (CreateElementRequest) getRequest();
    }

    protected EClass getEClassToEdit() {
        return getCreateRequest().getElementType().getEClass();
    }

    @Override
    public boolean canExecute() {
        return getElementToEdit() != null && containment() != null;
    }

    private EReference containment() {
        EReference feature = getCreateRequest().getContainmentFeature();
        if (feature != null) {
            return feature;
        }
        for (EReference ref : getElementToEdit().eClass().getEAllContainments()) {
            if (ref.getEReferenceType().isSuperTypeOf(getEClassToEdit())) {
                return ref;
            }
        }
        return null;
    }

    protected EObject doDefaultElementCreation() {
        EObject newElement = EcoreUtil.create(getEClassToEdit());
        EReference feature = containment();
        if (feature.isMany()) {
            @SuppressWarnings("unchecked")
            java.util.List<EObject> values = (java.util.List<EObject>) getElementToEdit().eGet(feature);
            values.add(newElement);
        } else {
            getElementToEdit().eSet(feature, newElement);
        }
        return newElement;
    }

    @Override
    protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
        EObject newElement = doDefaultElementCreation();
        getCreateRequest().setNewElement(newElement);
        ICommand configure = getCreateRequest().getElementType().getEditCommand(
                new ConfigureRequest(getEditingDomain(), newElement, getCreateRequest().getElementType()));
        if (configure != null && configure.canExecute()) {
            configure.execute(monitor, info);
        }
        return CommandResult.newOKCommandResult(newElement);
    }
}
