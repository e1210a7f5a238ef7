// Stand-in for the community studio's repository: one in-memory repository over a project folder of a workspace
// folder (each item version also writes its property file there), with the lock service kept in memory.
package org.talend.core.repository.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.talend.commons.exception.PersistenceException;
import org.talend.commons.runtime.model.repository.ERepositoryStatus;
import org.talend.core.host.LocalResources;
import org.talend.core.model.general.Project;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ItemState;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.model.repository.RepositoryViewObject;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.repository.model.IProxyRepositoryFactory;

/**
 * Items are kept by id, every version in creation order; the type of an item comes from its class
 * ({@link ERepositoryObjectType#getItemType(Item)}). An item version is stored in
 * {@code <workspace>/<project>/<type folder>/<state path>/<label>_<version>.properties}.
 * Locks are held per item id by user login and outlive {@link #openProject}, as a remote lock service would.
 */
public final class ProxyRepositoryFactory implements IProxyRepositoryFactory {

    private static final ProxyRepositoryFactory INSTANCE = new ProxyRepositoryFactory();

    static {
        // the MDM server-object types register their item classes when this interface loads
        IServerObjectRepositoryType.ALL_TYPES.getClass();
    }

    private final Map<String, List<Item>> items = new LinkedHashMap<String, List<Item>>();

    private final Map<String, String> locks = new HashMap<String, String>();

    private Project project;

    private String userLogin;

    private LocalResources resources;

    private ProxyRepositoryFactory() {
    }

    public static ProxyRepositoryFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Opens an empty project named {@code label} in the workspace folder as the given user; earlier items are
     * dropped.
     */
    public synchronized Project openProject(File workspace, String label, String user) {
        File folder = new File(workspace, label);
        folder.mkdirs();
        items.clear();
        project = new Project(label, folder, true);
        userLogin = user;
        resources = new LocalResources(workspace);
        // platform:/resource/<project>/... URIs resolve into the project folder, as the workspace resolves them
        org.eclipse.emf.ecore.plugin.EcorePlugin.getPlatformResourceMap().put(label,
                org.eclipse.emf.common.util.URI.createFileURI(folder.getAbsolutePath() + File.separator));
        return project;
    }

    public Project getProject() {
        return project;
    }

    /** What the repository view shows: the project label and, for a remote project, its URL. */
    public String getNavigatorViewDescription() {
        if (project == null) {
            return ""; //$NON-NLS-1$
        }
        String url = project.getEmfProject().getUrl();
        return url == null ? project.getLabel() : project.getLabel() + " (" + url + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** Whether the open project is kept locally (not on a remote repository). */
    public boolean isLocalConnectionProvider() throws PersistenceException {
        return project == null || project.isLocal();
    }

    public String getUserLogin() {
        return userLogin;
    }

    /** Files and folders of the open workspace. */
    public LocalResources getResources() {
        return resources;
    }

    public String getNextId() {
        return EcoreUtil.generateUUID();
    }

    public synchronized void create(Item item, String path) throws PersistenceException {
        if (project == null) {
            throw new PersistenceException("No project is open"); //$NON-NLS-1$
        }
        if (ERepositoryObjectType.getItemType(item) == null) {
            throw new PersistenceException("No repository type for " + item.getClass().getName()); //$NON-NLS-1$
        }
        if (item.getProperty().getId() == null) {
            item.getProperty().setId(getNextId());
        }
        if (item.getState() == null) {
            item.setState(new ItemState());
        }
        if (path != null) {
            item.getState().setPath(path);
        }
        List<Item> versions = items.get(item.getProperty().getId());
        if (versions == null) {
            versions = new ArrayList<Item>();
            items.put(item.getProperty().getId(), versions);
        }
        for (Item version : versions) {
            if (version.getProperty().getVersion().equals(item.getProperty().getVersion())) {
                throw new PersistenceException("Item " + item.getProperty().getLabel() + " " //$NON-NLS-1$ //$NON-NLS-2$
                        + item.getProperty().getVersion() + " exists already"); //$NON-NLS-1$
            }
        }
        versions.add(item);
        org.talend.mdm.repository.core.IRepositoryNodeResourceProvider provider = resourceProvider(item);
        if (provider != null) {
            provider.create(null, item, 0, null);
        }
        write(item);
        fire(org.talend.repository.documentation.ERepositoryActionName.CREATE.getName(), item);
    }

    /** Tells the item change listeners of the registry (read on each action) what was done to the item. */
    private static void fire(String action, Item item) {
        org.eclipse.core.runtime.IExtensionRegistry registry = org.eclipse.core.runtime.Platform.getExtensionRegistry();
        if (registry == null) {
            return;
        }
        java.beans.PropertyChangeEvent event = new java.beans.PropertyChangeEvent(INSTANCE, action, null, item);
        for (org.eclipse.core.runtime.IConfigurationElement element : registry
                .getConfigurationElementsFor(org.talend.mdm.repository.core.impl.AbstractRepositoryResourceChangeListener.POINT)) {
            try {
                ((java.beans.PropertyChangeListener) element.createExecutableExtension("class")).propertyChange(event); //$NON-NLS-1$
            } catch (org.eclipse.core.runtime.CoreException e) {
                org.apache.log4j.Logger.getLogger(ProxyRepositoryFactory.class).error(e.getMessage(), e);
            }
        }
    }

    /** The resource provider of the node configuration of the item's type, or null. */
    private static org.talend.mdm.repository.core.IRepositoryNodeResourceProvider resourceProvider(Item item) {
        org.talend.mdm.repository.core.IRepositoryNodeConfiguration conf = org.talend.mdm.repository.extension.RepositoryNodeConfigurationManager
                .getConfiguration(ERepositoryObjectType.getItemType(item));
        return conf == null ? null : conf.getResourceProvider();
    }

    /** The resource of the item version's .item file. */
    public org.eclipse.emf.ecore.resource.Resource getItemResource(Item item) {
        return ItemResources.itemResource(getItemFile(item));
    }

    /** Logon is over once a project is open. */
    public boolean isFullLogonFinished() {
        return project != null;
    }

    public synchronized void save(Item item, boolean... isMigrationTask) throws PersistenceException {
        List<Item> versions = items.get(item.getProperty().getId());
        if (versions == null || !versions.contains(item)) {
            throw new PersistenceException("Item " + item.getProperty().getLabel() + " is not in the repository"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        org.talend.mdm.repository.core.IRepositoryNodeResourceProvider provider = resourceProvider(item);
        if (provider != null) {
            provider.save(item);
        }
        write(item);
    }

    public void saveProject(Project p) throws PersistenceException {
        // the project holds no state beyond its items, which are written when saved
    }

    public synchronized IRepositoryViewObject getLastVersion(String id) throws PersistenceException {
        List<Item> versions = items.get(id);
        return versions == null || versions.isEmpty() ? null : viewObject(versions.get(versions.size() - 1));
    }

    public synchronized List<IRepositoryViewObject> getAllVersion(String id) throws PersistenceException {
        List<IRepositoryViewObject> result = new ArrayList<IRepositoryViewObject>();
        List<Item> versions = items.get(id);
        if (versions != null) {
            for (Item item : versions) {
                result.add(viewObject(item));
            }
        }
        return result;
    }

    /** The last version of each item of the type. */
    public synchronized List<IRepositoryViewObject> getAll(ERepositoryObjectType type, boolean withDeleted)
            throws PersistenceException {
        List<IRepositoryViewObject> result = new ArrayList<IRepositoryViewObject>();
        for (List<Item> versions : items.values()) {
            Item last = versions.get(versions.size() - 1);
            if (ERepositoryObjectType.getItemType(last) == type && (withDeleted || !last.getState().isDeleted())) {
                result.add(viewObject(last));
            }
        }
        return result;
    }

    public void deleteObjectPhysical(IRepositoryViewObject objToDelete) throws PersistenceException {
        deleteObjectPhysical(objToDelete, null);
    }

    /** Deletes one version, or every version when {@code version} is null. */
    public synchronized void deleteObjectPhysical(IRepositoryViewObject objToDelete, String version)
            throws PersistenceException {
        List<Item> versions = items.get(objToDelete.getId());
        if (versions == null) {
            return;
        }
        for (Item item : new ArrayList<Item>(versions)) {
            if (version == null || version.equals(item.getProperty().getVersion())) {
                versions.remove(item);
                // the item's files: .properties, .item and the reference files beside them
                String base = getItemFile(item).getPath().replaceFirst("\\.properties$", ""); //$NON-NLS-1$ //$NON-NLS-2$
                getItemFile(item).delete();
                new File(base + ".item").delete(); //$NON-NLS-1$
                for (org.talend.core.model.properties.ReferenceFileItem ref : item.getReferenceResources()) {
                    new File(base + "." + ref.getExtension()).delete(); //$NON-NLS-1$
                }
            }
        }
        if (versions.isEmpty()) {
            items.remove(objToDelete.getId());
            locks.remove(objToDelete.getId());
        }
    }

    public synchronized void lock(IRepositoryViewObject obj) throws PersistenceException {
        String owner = locks.get(obj.getId());
        if (owner != null && !owner.equals(userLogin)) {
            throw new PersistenceException(obj.getLabel() + " is locked by " + owner); //$NON-NLS-1$
        }
        locks.put(obj.getId(), userLogin);
    }

    public synchronized void unlock(IRepositoryViewObject obj) throws PersistenceException {
        String owner = locks.get(obj.getId());
        if (owner != null && !owner.equals(userLogin)) {
            throw new PersistenceException(obj.getLabel() + " is locked by " + owner); //$NON-NLS-1$
        }
        locks.remove(obj.getId());
    }

    public synchronized ERepositoryStatus getStatus(IRepositoryViewObject obj) {
        Item item = obj.getProperty().getItem();
        if (item.getState() != null && item.getState().isDeleted()) {
            return ERepositoryStatus.DELETED;
        }
        String owner = locks.get(obj.getId());
        if (owner == null) {
            return ERepositoryStatus.DEFAULT;
        }
        return owner.equals(userLogin) ? ERepositoryStatus.LOCK_BY_USER : ERepositoryStatus.LOCK_BY_OTHER;
    }

    /** Locks the item for the user unless another user holds it; true when the user may edit it. */
    public synchronized boolean isEditableAndLockIfPossible(Item item) {
        String owner = locks.get(item.getProperty().getId());
        if (owner != null && !owner.equals(userLogin)) {
            return false;
        }
        locks.put(item.getProperty().getId(), userLogin);
        return true;
    }

    /** Who holds the item's lock ("" when nobody does), from the studio. */
    public synchronized org.talend.core.model.repository.LockInfo getLockInfo(Item item) {
        String owner = locks.get(item.getProperty().getId());
        return new org.talend.core.model.repository.LockInfo(owner == null ? "" : owner, "studio"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** The versions of an item of the project; items of other projects are not kept. */
    public List<IRepositoryViewObject> getAllVersion(Project p, String id, String folderPath, ERepositoryObjectType type)
            throws PersistenceException {
        return getAllVersion(id);
    }

    /** Runs the work unit alone against the repository; a failure is logged, as the studio does. */
    public synchronized void executeRepositoryWorkUnit(org.talend.repository.RepositoryWorkUnit<?> workUnit) {
        try {
            workUnit.executeRun();
        } catch (Exception e) {
            org.apache.log4j.Logger.getLogger(ProxyRepositoryFactory.class).error(e.getMessage(), e);
        }
    }

    /** The file that holds an item version. */
    public File getItemFile(Item item) {
        File folder = new File(project.getFolder(), ERepositoryObjectType.getItemType(item).getFolder());
        String path = item.getState() == null ? "" : item.getState().getPath(); //$NON-NLS-1$
        if (path != null && path.length() > 0) {
            folder = new File(folder, path);
        }
        return new File(folder, item.getProperty().getLabel() + "_" + item.getProperty().getVersion() + ".properties"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private IRepositoryViewObject viewObject(Item item) {
        return new RepositoryViewObject(item.getProperty(), ERepositoryObjectType.getItemType(item));
    }

    private void write(Item item) throws PersistenceException {
        Properties props = new Properties();
        props.setProperty("id", item.getProperty().getId()); //$NON-NLS-1$
        props.setProperty("label", item.getProperty().getLabel()); //$NON-NLS-1$
        props.setProperty("version", item.getProperty().getVersion()); //$NON-NLS-1$
        props.setProperty("deleted", String.valueOf(item.getState().isDeleted())); //$NON-NLS-1$
        StringBuilder references = new StringBuilder();
        for (org.talend.core.model.properties.ReferenceFileItem ref : item.getReferenceResources()) {
            references.append(references.length() == 0 ? "" : ",").append(ref.getName()).append('.').append(ref.getExtension()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        props.setProperty("references", references.toString()); //$NON-NLS-1$
        File file = getItemFile(item);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
            ItemResources.write(item, file);
        } catch (IOException e) {
            throw new PersistenceException(e);
        }
    }
}
