// Stand-in for the workflow studio's EMF file stores: an XMI file of a store, loaded into its own resource set.
package org.telnevio.studio.common.repository;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.telnevio.studio.common.repository.model.IRepositoryFileStore;
import org.telnevio.studio.common.repository.model.IRepositoryStore;

/**
 * Loads its file lazily into one XMI resource with UUID ids, in the resource set of a new
 * transactional editing domain, and caches it until delete. getContent gives the first root
 * object; save replaces the roots when given a collection or an object from elsewhere, then writes
 * UTF-8.
 */
public class EMFFileStore implements IRepositoryFileStore {

    private final String name;

    private final IRepositoryStore<?> store;

    private Resource resource;

    private boolean listening = true;

    public EMFFileStore(String name, IRepositoryStore<?> store) {
        this.name = name;
        this.store = store;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public IFile getResource() {
        return store.getResource().getFile(name);
    }

    public synchronized Resource getEMFResource() {
        if (resource == null) {
            URI uri = URI.createPlatformResourceURI(getResource().getFullPath().toString(), true);
            resource = new XMIResourceImpl(uri) {

                @Override
                protected boolean useUUIDs() {
                    // the studio's diagram files carry an xmi:id (a UUID) on every object
                    return true;
                }
            };
            // the resource set has a transactional editing domain, as the studio's diagrams do
            TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(new ResourceSetImpl()).getResourceSet()
                    .getResources().add(resource);
            if (getResource().exists()) {
                try {
                    resource.load(null);
                } catch (IOException e) {
                    throw new WrappedException(e);
                }
            }
        }
        return resource;
    }

    /** The first root object of the file, or null. */
    @Override
    public Object getContent() {
        Resource r = getEMFResource();
        return r.getContents().isEmpty() ? null : r.getContents().get(0);
    }

    /**
     * Saves an object, or a collection of root objects, as the file's content.
     */
    @Override
    public void save(Object content) {
        Resource r = getEMFResource();
        if (content instanceof Collection) {
            r.getContents().clear();
            for (Object o : (Collection<?>) content) {
                r.getContents().add((EObject) o);
            }
        } else if (content instanceof EObject && ((EObject) content).eResource() != r) {
            r.getContents().clear();
            r.getContents().add((EObject) content);
        }
        Map<Object, Object> options = new HashMap<>();
        options.put(XMLResource.OPTION_ENCODING, "UTF-8");
        try {
            r.save(options);
        } catch (IOException e) {
            throw new WrappedException(e);
        }
    }

    @Override
    public void delete() {
        FileUtils.deleteQuietly(LocalResources.toFile(getResource()));
        resource = null;
    }

    public void stopResourceListening() {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }
}
