// Stand-in for EMF workspace's editing domain factory: makes transactional editing domains (without workspace undo).
package org.eclipse.emf.workspace;

import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class WorkspaceEditingDomainFactory implements TransactionalEditingDomain.Factory {

    public static final WorkspaceEditingDomainFactory INSTANCE = new WorkspaceEditingDomainFactory();

    public TransactionalEditingDomain createEditingDomain() {
        return TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain();
    }

    /**
     * Gives a BasicCommandStack, unlike EMF Workspace, whose command stack uses an operation
     * history.
     */
    public TransactionalEditingDomain createEditingDomain(ResourceSet resourceSet) {
        return TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(resourceSet);
    }

    public TransactionalEditingDomain getEditingDomain(ResourceSet resourceSet) {
        return TransactionalEditingDomain.Factory.INSTANCE.getEditingDomain(resourceSet);
    }
}
