// Stand-in for GMF runtime's DestroyReferenceRequest: remove one value of a reference.
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class DestroyReferenceRequest extends DestroyRequest {

    private final EObject container;

    private final EReference containingFeature;

    private final EObject referencedObject;

    public DestroyReferenceRequest(TransactionalEditingDomain domain, EObject container, EReference containingFeature,
            EObject referencedObject, boolean confirm) {
        super(domain, confirm);
        this.container = container;
        this.containingFeature = containingFeature;
        this.referencedObject = referencedObject;
    }

    public EObject getContainer() {
        return container;
    }

    public EReference getContainingFeature() {
        return containingFeature;
    }

    public EObject getReferencedObject() {
        return referencedObject;
    }

    public Object getEditHelperContext() {
        return container;
    }
}
