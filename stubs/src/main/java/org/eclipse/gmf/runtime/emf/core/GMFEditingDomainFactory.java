// Stand-in for GMF runtime's editing domain factory: a transactional editing domain whose resource set reads and
// writes XMI for any extension.
package org.eclipse.gmf.runtime.emf.core;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class GMFEditingDomainFactory {

    public static final GMFEditingDomainFactory INSTANCE = new GMFEditingDomainFactory();

    static {
        // diagram files name the notation metamodel: it is registered before any of them loads
        org.eclipse.gmf.runtime.notation.NotationPackage.eINSTANCE.ePackage.getNsURI();
    }

    public TransactionalEditingDomain createEditingDomain() {
        ResourceSetImpl resourceSet = new ResourceSetImpl();
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
                .put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
        return TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(resourceSet);
    }
}
