/*
 * Locks the selected repository objects through the proxy repository factory. doRun activates the
 * remote lock action's hook before the lock calls and deactivates it afterwards, then refreshes
 * the viewer so the new status shows. isVisible offers the action only for objects that are not
 * folders, not deleted, part of a Git project, not open in an editor, and in the default unlocked
 * status.
 */
package org.talend.mdm.repository.git.actions;

import org.eclipse.jface.resource.ImageDescriptor;
import org.talend.commons.exception.BusinessException;
import org.talend.commons.exception.PersistenceException;
import org.talend.commons.runtime.model.repository.ERepositoryStatus;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.repository.git.i18n.Messages;
import org.talend.mdm.repository.models.FolderRepositoryObject;
import org.talend.mdm.repository.utils.EclipseResourceManager;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.repository.model.IProxyRepositoryFactory;
import org.talend.repository.remoteprovider.actions.RemoteLockAction;

public class GitLockAction extends AbstractGitRepositoryAction {

    private static final ImageDescriptor ICON = EclipseResourceManager
            .getImageDescriptor("org.talend.mdm.repository.git", "/icons/lock.gif");//$NON-NLS-1$ //$NON-NLS-2$

    /**
     * The factory is fetched once when the action is built and is used for both locking and status
     * queries.
     */
    private IProxyRepositoryFactory factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();

    public GitLockAction() {
        super(Messages.GitLockAction_titile);
        setImageDescriptor(ICON);
    }

    @Override
    protected void doRun() {
        RemoteLockAction svnLockAction = new RemoteLockAction();
        svnLockAction.activateHook();
        for (Object obj : getSelectedObject()) {
            if (obj instanceof IRepositoryViewObject) {
                IRepositoryViewObject viewObj = (IRepositoryViewObject) obj;
                // Each object is locked on its own. A persistence or business failure is logged,
                // and the loop goes on with the next object.
                try {
                    factory.lock(viewObj);
                } catch (PersistenceException e) {
                    log.error(e.getMessage(), e);
                } catch (BusinessException e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
        svnLockAction.desactivateHook();
        commonViewer.refresh();
    }

    @Override
    public boolean isVisible(IRepositoryViewObject viewObj) {
        if (viewObj instanceof FolderRepositoryObject) {
            return false;
        }

        // The status is read once and reused. An object locked by the user has status
        // LOCK_BY_USER, so it fails the DEFAULT test below and is offered unlock instead.
        ERepositoryStatus status = factory.getStatus(viewObj);
        if (status == ERepositoryStatus.DELETED) {
            return false;
        }

        if (!super.isVisible(viewObj)) {
            return false;
        }

        if (RepositoryResourceUtil.isOpenedInEditor(viewObj) != null) {
            return false;
        }

        if (status == ERepositoryStatus.DEFAULT) {
            return true;
        }
        return false;
    }
}
