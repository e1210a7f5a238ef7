// Stand-in for the community MDM repository's item and view-object lookups, over the repository factory stand-in.
package org.talend.mdm.repository.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.Property;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.repository.core.service.ContainerCacheService;

public final class RepositoryResourceUtil {

    private static final Logger log = Logger.getLogger(RepositoryResourceUtil.class);

    private RepositoryResourceUtil() {
    }

    private static ProxyRepositoryFactory factory() {
        return ProxyRepositoryFactory.getInstance();
    }

    /**
     * Gives the item a property with the label and version when it has none, and stores it in the repository.
     */
    public static boolean createItem(Item item, String propLabel, String version) {
        Property property = item.getProperty();
        if (property == null) {
            property = new Property();
            item.setProperty(property);
        }
        property.setLabel(propLabel);
        property.setVersion(version);
        try {
            factory().create(item, null);
            handleReferenceFile(item);
            return true;
        } catch (PersistenceException e) {
            log.error(e.getMessage(), e);
            return false;
        }
    }

    /** As {@link #createItem(Item, String, String)}, under the given property id when it is not null. */
    public static boolean createItem(Item item, String propLabel, String version, String propertyId, boolean triggerEvent) {
        if (item.getProperty() == null) {
            item.setProperty(new Property());
        }
        item.getProperty().setId(propertyId);
        return createItem(item, propLabel, version);
    }

    /**
     * Hands the saved item to its type's resource provider when that one links files to items; the provider saves the
     * item with its links.
     */
    private static void handleReferenceFile(Item item) {
        org.talend.mdm.repository.core.IRepositoryNodeConfiguration conf = org.talend.mdm.repository.extension.RepositoryNodeConfigurationManager
                .getConfiguration(ERepositoryObjectType.getItemType(item));
        if (conf != null && conf.getResourceProvider().needSaveReferenceFile()) {
            conf.getResourceProvider().handleReferenceFile(item);
        }
    }

    /** The last version of the type's object that has the file among its reference files, or null. */
    public static IRepositoryViewObject findViewObjectByReferenceResource(ERepositoryObjectType type, IFile file) {
        for (IRepositoryViewObject viewObj : findAllViewObjects(type, true, true)) {
            if (hasReferenceFile(viewObj, file)) {
                return viewObj;
            }
        }
        return null;
    }

    /** The version of any of the type's objects that has the file among its reference files, or null. */
    public static IRepositoryViewObject findViewObjectByReferenceResourceInAllVersion(ERepositoryObjectType type, IFile file) {
        for (IRepositoryViewObject last : findAllViewObjects(type, true, true)) {
            try {
                for (IRepositoryViewObject viewObj : factory().getAllVersion(last.getId())) {
                    if (hasReferenceFile(viewObj, file)) {
                        return viewObj;
                    }
                }
            } catch (PersistenceException e) {
                log.error(e.getMessage(), e);
            }
        }
        return null;
    }

    private static boolean hasReferenceFile(IRepositoryViewObject viewObj, IFile file) {
        for (org.talend.core.model.properties.ReferenceFileItem ref : viewObj.getProperty().getItem().getReferenceResources()) {
            if (file.getName().equals(ref.getName() + "." + ref.getExtension())) { //$NON-NLS-1$
                return true;
            }
        }
        return false;
    }

    /** The item as the repository holds it now (same id and version), or the given one when it is gone. */
    public static Item assertItem(Item item) {
        IRepositoryViewObject viewObj = assertViewObject(new org.talend.core.model.repository.RepositoryViewObject(
                item.getProperty(), ERepositoryObjectType.getItemType(item)));
        return viewObj.getProperty().getItem();
    }

    /**
     * Deletes one version of the object (every version when version is null) and tells the type's resource provider
     * (postDelete).
     */
    public static void removeViewObjectPhysically(IRepositoryViewObject viewObj, String version) {
        try {
            factory().deleteObjectPhysical(viewObj, version);
            ContainerCacheService.remove(viewObj.getId());
            org.talend.mdm.repository.core.IRepositoryNodeConfiguration conf = org.talend.mdm.repository.extension.RepositoryNodeConfigurationManager
                    .getConfiguration(viewObj.getRepositoryObjectType());
            if (conf != null) {
                conf.getResourceProvider().postDelete(viewObj.getLabel(),
                        version == null ? new String[] { viewObj.getVersion() } : new String[] { version });
            }
        } catch (PersistenceException e) {
            log.error(e.getMessage(), e);
        }
    }

    /** Deletes the version of the type's object with that name, if there is one. */
    public static void removeViewObjectPhysically(ERepositoryObjectType type, String name, String version, String path) {
        IRepositoryViewObject viewObj = findViewObjectByName(type, name);
        if (viewObj != null) {
            removeViewObjectPhysically(viewObj, version);
        }
    }

    public static boolean saveItem(Item item, boolean triggerEvent) {
        try {
            factory().save(item);
            handleReferenceFile(item);
            return true;
        } catch (PersistenceException e) {
            log.error(e.getMessage(), e);
            return false;
        }
    }

    /** The last version of each item of the type; each also enters the view-object cache. */
    public static List<IRepositoryViewObject> findAllViewObjects(ERepositoryObjectType type,
            boolean useRepositoryViewObject, boolean withDeleted) {
        try {
            List<IRepositoryViewObject> viewObjs = factory().getAll(type, withDeleted);
            for (IRepositoryViewObject viewObj : viewObjs) {
                ContainerCacheService.put(viewObj);
            }
            return viewObjs;
        } catch (PersistenceException e) {
            log.error(e.getMessage(), e);
            return new ArrayList<IRepositoryViewObject>();
        }
    }

    /**
     * The objects of the type (not deleted) in the folder of the parent item (the type's root folder for a parent
     * without a path) and below it.
     *
     * @param folderType the kind of folder the parent is; every folder kind holds objects the same way here
     */
    public static List<IRepositoryViewObject> findViewObjectsByType(ERepositoryObjectType type, Item parentItem,
            int folderType) {
        String parentPath = parentItem == null || parentItem.getState() == null ? "" : parentItem.getState().getPath(); //$NON-NLS-1$
        List<IRepositoryViewObject> result = new ArrayList<IRepositoryViewObject>();
        for (IRepositoryViewObject viewObj : findAllViewObjects(type, true, false)) {
            String path = viewObj.getPath() == null ? "" : viewObj.getPath(); //$NON-NLS-1$
            if (parentPath == null || parentPath.isEmpty() || path.equals(parentPath) || path.startsWith(parentPath + "/")) { //$NON-NLS-1$
                result.add(viewObj);
            }
        }
        return result;
    }

    /** The last version of each item of the type that is not deleted. */
    public static List<IRepositoryViewObject> findAllViewObjects(ERepositoryObjectType type) {
        return findAllViewObjects(type, true, false);
    }

    /** The last version of each item of the type, deleted ones too. */
    public static List<IRepositoryViewObject> findAllViewObjectsWithDeleted(ERepositoryObjectType type) {
        return findAllViewObjects(type, true, true);
    }

    /** The file beside the item's version file that has the extension (it may not exist yet). */
    public static IFile findReferenceFile(ERepositoryObjectType type, Item item, String extension) {
        String path = factory().getItemFile(item).getAbsolutePath();
        return factory().getResources().file(new java.io.File(path.substring(0, path.lastIndexOf('.') + 1) + extension));
    }

    /** The object of the type with that label that is not deleted, or null. */
    public static IRepositoryViewObject findViewObjectByName(ERepositoryObjectType type, String name) {
        for (IRepositoryViewObject viewObj : findAllViewObjects(type, true, false)) {
            if (viewObj.getLabel().equals(name)) {
                return viewObj;
            }
        }
        return null;
    }

    /** Whether both objects are there and have the same id. */
    public static boolean isIdEquals(IRepositoryViewObject viewObj, IRepositoryViewObject other) {
        return viewObj != null && other != null && viewObj.getId() != null && viewObj.getId().equals(other.getId());
    }

    /** Reads every server-object type's objects again into the view-object cache. */
    public static void initialize() {
        for (ERepositoryObjectType type : org.talend.mdm.repository.core.IServerObjectRepositoryType.ALL_TYPES) {
            findAllViewObjects(type, true, true);
        }
    }

    public static IRepositoryViewObject findViewObjectById(String id) {
        try {
            return factory().getLastVersion(id);
        } catch (PersistenceException e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    /** The repository's current object for the same id and version, or the given one when it is gone. */
    public static IRepositoryViewObject assertViewObject(IRepositoryViewObject viewObj) {
        try {
            for (IRepositoryViewObject each : factory().getAllVersion(viewObj.getId())) {
                if (each.getVersion().equals(viewObj.getVersion())) {
                    return each;
                }
            }
        } catch (PersistenceException e) {
            log.error(e.getMessage(), e);
        }
        return viewObj;
    }

    public static IFile getItemFile(IRepositoryViewObject viewObj) {
        return factory().getResources().file(factory().getItemFile(viewObj.getProperty().getItem()));
    }

    /** The type's folder in the current project. */
    public static IFolder getFolder(ERepositoryObjectType type) {
        return factory().getResources().folder(
                new java.io.File(factory().getProject().getFolder(), type.getFolder()));
    }

    /** The open editor whose input is this item, or null (always null without a running workbench). */
    public static org.eclipse.ui.IEditorReference isOpenedInEditor(IRepositoryViewObject viewObj) {
        if (!org.eclipse.ui.PlatformUI.isWorkbenchRunning()) {
            return null;
        }
        for (org.eclipse.ui.IWorkbenchWindow window : org.eclipse.ui.PlatformUI.getWorkbench().getWorkbenchWindows()) {
            for (org.eclipse.ui.IWorkbenchPage page : window.getPages()) {
                for (org.eclipse.ui.IEditorReference ref : page.getEditorReferences()) {
                    try {
                        org.eclipse.ui.IEditorInput input = ref.getEditorInput();
                        if (input instanceof org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput
                                && ((org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput) input).getInputItem()
                                        .getProperty().getId().equals(viewObj.getId())) {
                            return ref;
                        }
                    } catch (org.eclipse.ui.PartInitException e) {
                        log.error(e.getMessage(), e);
                    }
                }
            }
        }
        return null;
    }

    /** The item of a repository view object, or null for anything else. */
    public static Item getItemFromRepViewObj(Object element) {
        if (element instanceof IRepositoryViewObject) {
            Property property = ((IRepositoryViewObject) element).getProperty();
            return property == null ? null : property.getItem();
        }
        return null;
    }

    public static org.talend.repository.model.RepositoryNode convertToNode(IRepositoryViewObject viewObj) {
        return new org.talend.repository.model.RepositoryNode(viewObj);
    }

    /** The server a server-object item was last deployed to, or null. */
    public static org.talend.mdm.repository.model.mdmmetadata.MDMServerDef getLastServerDef(Item item) {
        if (item instanceof org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem) {
            org.talend.mdm.repository.model.mdmserverobject.MDMServerObject object = ((org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem) item)
                    .getMDMServerObject();
            return object == null ? null : object.getLastServerDef();
        }
        return null;
    }
}
