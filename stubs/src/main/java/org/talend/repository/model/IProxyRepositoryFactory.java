// Stand-in for the community studio's repository factory: create, save, find, delete and lock items.
package org.talend.repository.model;

import java.util.List;

import org.talend.commons.exception.PersistenceException;
import org.talend.commons.runtime.model.repository.ERepositoryStatus;
import org.talend.core.model.general.Project;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;

public interface IProxyRepositoryFactory {

    String getNextId();

    /** The context of the open repository (its user). */
    default org.talend.core.context.RepositoryContext getRepositoryContext() {
        // Each call gives a new, empty context in this stub, whereas the studio's factory returns
        // the context of the open session with its logged-in user.
        return new org.talend.core.context.RepositoryContext();
    }

    void create(Item item, String path) throws PersistenceException;

    void save(Item item, boolean... isMigrationTask) throws PersistenceException;

    void saveProject(Project project) throws PersistenceException;

    IRepositoryViewObject getLastVersion(String id) throws PersistenceException;

    List<IRepositoryViewObject> getAllVersion(String id) throws PersistenceException;

    /** The versions of the item; the folder path and type are kept for the callers. */
    default List<IRepositoryViewObject> getAllVersion(String id, String folderPath, ERepositoryObjectType type)
            throws PersistenceException {
        // This stub ignores the folder path and type and returns every version of the id, while
        // the studio's factory uses them to narrow its search.
        return getAllVersion(id);
    }

    List<IRepositoryViewObject> getAll(ERepositoryObjectType type, boolean withDeleted) throws PersistenceException;

    void deleteObjectPhysical(IRepositoryViewObject objToDelete) throws PersistenceException;

    void deleteObjectPhysical(IRepositoryViewObject objToDelete, String version) throws PersistenceException;

    void lock(IRepositoryViewObject obj) throws PersistenceException, org.talend.commons.exception.BusinessException;

    void unlock(IRepositoryViewObject obj) throws PersistenceException, org.talend.commons.exception.BusinessException;

    ERepositoryStatus getStatus(IRepositoryViewObject obj);

    boolean isEditableAndLockIfPossible(Item item);

    void executeRepositoryWorkUnit(org.talend.repository.RepositoryWorkUnit<?> workUnit);
}
