// Stand-in for EMF transaction's TransactionUtil: finds the transactional editing domain of an object.
package org.eclipse.emf.transaction.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public final class TransactionUtil {

    private TransactionUtil() {
    }

    public static TransactionalEditingDomain getEditingDomain(EObject object) {
        return object == null ? null : getEditingDomain(object.eResource());
    }

    public static TransactionalEditingDomain getEditingDomain(Resource resource) {
        return resource == null ? null : getEditingDomain(resource.getResourceSet());
    }

    public static TransactionalEditingDomain getEditingDomain(ResourceSet resourceSet) {
        if (resourceSet == null) {
            return null;
        }
        for (Adapter adapter : resourceSet.eAdapters()) {
            if (adapter instanceof IEditingDomainProvider
                    && ((IEditingDomainProvider) adapter).getEditingDomain() instanceof TransactionalEditingDomain) {
                return (TransactionalEditingDomain) ((IEditingDomainProvider) adapter).getEditingDomain();
            }
        }
        return null;
    }
}
