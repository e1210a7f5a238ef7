/*
 * Works like the lock action in reverse: it unlocks the selected repository objects through the
 * proxy repository factory inside the remote unlock action's hook, then refreshes the viewer. The
 * action is offered only for objects that are not folders, not deleted, part of a Git project, not
 * open in an editor, and currently locked by the user.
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
import org.talend.repository.remoteprovider.actions.RemoteUnLockAction;

public class GitUnlockAction extends AbstractGitRepositoryAction {

    private static final ImageDescriptor ICON = EclipseResourceManager.getImageDescriptor("org.talend.mdm.repository.git", //$NON-NLS-1$
            "/icons/unlock.gif");//$NON-NLS-1$

    /**
     * Resolved once when the action is built and shared by doRun and isVisible.
     */
    private IProxyRepositoryFactory factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();

    public GitUnlockAction() {
        super(Messages.GitUnlockAction_title);
        setImageDescriptor(ICON);
    }

    @Override
    protected void doRun() {
        RemoteUnLockAction svnUnlockAction = new RemoteUnLockAction();
        svnUnlockAction.activateHook();
        for (Object obj : getSelectedObject()) {
            if (obj instanceof IRepositoryViewObject) {
                IRepositoryViewObject viewObj = (IRepositoryViewObject) obj;
                // Unlock failures are logged per object, so one failing item does not stop the
                // rest.
                try {
                    factory.unlock(viewObj);
                } catch (PersistenceException e) {
                    log.error(e.getMessage(), e);
                } catch (BusinessException e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
        // The hook is deactivated only after the whole loop, so every unlock in this run goes
        // through it. The refresh then redraws the changed lock states.
        svnUnlockAction.desactivateHook();
        commonViewer.refresh();

    }

    @Override
    public boolean isVisible(IRepositoryViewObject viewObj) {
        if (viewObj instanceof FolderRepositoryObject) {
            return false;
        }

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

        // Only LOCK_BY_USER passes here, while the lock action accepts only DEFAULT. So at most
        // one of the two actions shows for a node.
        if (status == ERepositoryStatus.LOCK_BY_USER) {
            return true;
        }

        return false;
    }
}
