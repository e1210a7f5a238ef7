// Stand-in for GMF runtime's CreateElementRequest: create an element of a type in a container.
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class CreateElementRequest extends AbstractEditCommandRequest {

    private EObject container;

    private final IElementType elementType;

    private EObject newElement;

    private EReference containmentFeature;

    public CreateElementRequest(TransactionalEditingDomain domain, EObject container, IElementType elementType) {
        super(domain);
        this.container = container;
        this.elementType = elementType;
    }

    public CreateElementRequest(EObject container, IElementType elementType) {
        this(domainOf(container), container, elementType);
    }

    public EObject getContainer() {
        return container;
    }

    public void setContainer(EObject container) {
        this.container = container;
    }

    public IElementType getElementType() {
        return elementType;
    }

    public EObject getNewElement() {
        return newElement;
    }

    public void setNewElement(EObject newElement) {
        this.newElement = newElement;
    }

    public EReference getContainmentFeature() {
        return containmentFeature;
    }

    public void setContainmentFeature(EReference containmentFeature) {
        this.containmentFeature = containmentFeature;
    }

    public Object getEditHelperContext() {
        return container;
    }
}
