// Stand-in for GMF runtime's ReorientReferenceRelationshipRequest: move one end of a reference link.
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class ReorientReferenceRelationshipRequest extends AbstractEditCommandRequest {

    public static final int REORIENT_SOURCE = 1;

    public static final int REORIENT_TARGET = 2;

    private final EObject referenceOwner;

    private final EObject newRelationshipEnd;

    private final EObject oldRelationshipEnd;

    private final int direction;

    public ReorientReferenceRelationshipRequest(TransactionalEditingDomain domain, EObject referenceOwner,
            EObject newRelationshipEnd, EObject oldRelationshipEnd, int direction) {
        super(domain);
        this.referenceOwner = referenceOwner;
        this.newRelationshipEnd = newRelationshipEnd;
        this.oldRelationshipEnd = oldRelationshipEnd;
        this.direction = direction;
    }

    public EObject getReferenceOwner() {
        return referenceOwner;
    }

    public EObject getNewRelationshipEnd() {
        return newRelationshipEnd;
    }

    public EObject getOldRelationshipEnd() {
        return oldRelationshipEnd;
    }

    public int getDirection() {
        return direction;
    }

    public Object getEditHelperContext() {
        return referenceOwner;
    }
}
