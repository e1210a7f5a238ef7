// Stand-in for GMF runtime's DestroyElementRequest: remove an element from the model.
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class DestroyElementRequest extends DestroyRequest {

    private EObject elementToDestroy;

    public DestroyElementRequest(TransactionalEditingDomain domain, EObject elementToDestroy, boolean confirm) {
        super(domain, confirm);
        this.elementToDestroy = elementToDestroy;
    }

    public DestroyElementRequest(TransactionalEditingDomain domain, boolean confirm) {
        this(domain, null, confirm);
    }

    public DestroyElementRequest(EObject elementToDestroy, boolean confirm) {
        this(domainOf(elementToDestroy), elementToDestroy, confirm);
    }

    public EObject getElementToDestroy() {
        return elementToDestroy;
    }

    public void setElementToDestroy(EObject elementToDestroy) {
        this.elementToDestroy = elementToDestroy;
    }

    public Object getEditHelperContext() {
        return elementToDestroy;
    }
}
