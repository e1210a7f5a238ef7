// Stand-in for the workflow studio's registry of the editing domains of open diagrams, by id.
package org.telnevio.studio.common.editingdomain;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class BonitaEditingDomainRegistry {

    public static final BonitaEditingDomainRegistry INSTANCE = new BonitaEditingDomainRegistry();

    private final Map<String, TransactionalEditingDomain> domains = new ConcurrentHashMap<>();

    /** Forgets the domain of a diagram that is gone (the studio registers one per open diagram). */
    public void remove(String id) {
        domains.remove(id);
    }
}
