// Stand-in for EMF transaction's TransactionalEditingDomain: the editing domain that runs the diagram's commands.
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/**
 * An editing domain over one resource set; it is found again from any object of that set
 * ({@link org.eclipse.emf.transaction.util.TransactionUtil}). Writes run in the caller's thread, one at a time.
 */
public interface TransactionalEditingDomain extends EditingDomain {

    /**
     * Runs a read of the model exclusively of writers.
     */
    Object runExclusive(Runnable read) throws InterruptedException;

    /**
     * Lets the resource set go: it no longer finds this domain.
     */
    void dispose();

    interface Factory {

        Factory INSTANCE = new Factory() {

            public TransactionalEditingDomain createEditingDomain() {
                return createEditingDomain(new ResourceSetImpl());
            }

            public TransactionalEditingDomain createEditingDomain(ResourceSet resourceSet) {
                return new Impl(resourceSet);
            }

            public TransactionalEditingDomain getEditingDomain(ResourceSet resourceSet) {
                return org.eclipse.emf.transaction.util.TransactionUtil.getEditingDomain(resourceSet);
            }
        };

        TransactionalEditingDomain createEditingDomain();

        TransactionalEditingDomain createEditingDomain(ResourceSet resourceSet);

        TransactionalEditingDomain getEditingDomain(ResourceSet resourceSet);
    }

    /**
     * The domain: an adapter-factory editing domain whose resource set knows it.
     */
    class Impl extends AdapterFactoryEditingDomain implements TransactionalEditingDomain {

        public Impl(ResourceSet resourceSet) {
            super(new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE),
                    new BasicCommandStack(), resourceSet);
            resourceSet.eAdapters().add(new AdapterFactoryEditingDomain.EditingDomainProvider(this));
        }

        public synchronized Object runExclusive(Runnable read) {
            read.run();
            return null;
        }

        public void dispose() {
            getResourceSet().eAdapters().removeIf(AdapterFactoryEditingDomain.EditingDomainProvider.class::isInstance);
        }
    }
}
