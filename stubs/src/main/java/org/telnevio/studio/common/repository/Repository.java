// Stand-in for the workflow studio's repository: one project folder on disk with its stores, created on first use.
package org.telnevio.studio.common.repository;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.telnevio.studio.common.repository.model.IRepository;
import org.telnevio.studio.common.repository.model.IRepositoryFileStore;
import org.telnevio.studio.common.repository.model.IRepositoryStore;

/**
 * Creates the project's store folders on disk, maps platform:/resource/name to that folder, and
 * registers XMI factories for .proc and .conf files. Stores are made by reflection on first
 * request, one per class, and linked back to this repository.
 */
public class Repository implements IRepository {

    public static final IProgressMonitor NULL_PROGRESS_MONITOR = new NullProgressMonitor();

    /** The folders of the project's stores, made with the project. */
    private static final String[] STORE_FOLDERS = { "diagrams", "process_configurations", "application_resources",
            "lookandfeel", "organizations", "web_page", "bin", "src-groovy" };

    static {
        // .proc and .conf files are XMI
        Map<String, Object> factories = Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap();
        factories.putIfAbsent("proc", new XMIResourceFactoryImpl());
        factories.putIfAbsent("conf", new XMIResourceFactoryImpl());
    }

    private final IProject project;

    private final Map<Class<?>, AbstractRepositoryStore<?>> stores = new HashMap<>();

    /**
     * The project lives in the folder dir; platform:/resource/name/ URIs resolve to it.
     */
    public Repository(String name, File dir) {
        for (String folder : STORE_FOLDERS) {
            new File(dir, folder).mkdirs();
        }
        this.project = LocalResources.project(name, dir);
        EcorePlugin.getPlatformResourceMap().put(name, URI.createFileURI(dir.getAbsolutePath() + File.separator));
    }

    @Override
    public IProject getProject() {
        return project;
    }

    @Override
    public synchronized IRepositoryStore<? extends IRepositoryFileStore> getRepositoryStore(Class<?> storeClass) {
        AbstractRepositoryStore<?> store = stores.get(storeClass);
        if (store == null) {
            try {
                store = (AbstractRepositoryStore<?>) storeClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(storeClass.getName() + " is not a repository store", e);
            }
            store.setRepository(this);
            stores.put(storeClass, store);
        }
        return store;
    }
}
