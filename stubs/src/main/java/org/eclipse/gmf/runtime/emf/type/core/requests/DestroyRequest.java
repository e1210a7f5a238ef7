// Stand-in for GMF runtime's DestroyRequest.
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

public abstract class DestroyRequest extends AbstractEditCommandRequest {

    private final boolean confirmationRequired;

    protected DestroyRequest(TransactionalEditingDomain domain, boolean confirmationRequired) {
        super(domain);
        this.confirmationRequired = confirmationRequired;
    }

    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }
}
