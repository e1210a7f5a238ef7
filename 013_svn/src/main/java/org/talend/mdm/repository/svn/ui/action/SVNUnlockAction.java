/*
 * Unlocks the selected repository items through the proxy repository factory, mirroring the lock
 * action. run replaces the doRun path: it logs the action, activates a RemoteUnLockAction hook,
 * calls unlock for each selected IRepositoryViewObject, deactivates the hook and refreshes the
 * viewer. Exceptions from one item are logged and the rest are still processed. isVisible shows
 * the action only for a non-folder, non-deleted item in an SVN project that is not open in an
 * editor and is locked by the current user.
 */
package org.talend.mdm.repository.svn.ui.action;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.talend.commons.exception.BusinessException;
import org.talend.commons.exception.PersistenceException;
import org.talend.commons.runtime.model.repository.ERepositoryStatus;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.mdm.repository.models.FolderRepositoryObject;
import org.talend.mdm.repository.svn.i18n.Messages;
import org.talend.mdm.repository.utils.EclipseResourceManager;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.repository.model.IProxyRepositoryFactory;
import org.talend.repository.remoteprovider.actions.RemoteUnLockAction;
import org.talend.repository.svnprovider.utils.SVNUtil;
import org.talend.repository.token.RepositoryActionLogger;

public class SVNUnlockAction extends AbstractRepositoryAction {

    private static final ImageDescriptor ICON = EclipseResourceManager.getImageDescriptor(
            "org.talend.mdm.repository.svn", "/icons/unlock.gif"); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Shared by isVisible for status lookups and by run for the unlock calls.
     */
    IProxyRepositoryFactory factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();

    private static Logger log = Logger.getLogger(SVNUnlockAction.class);

    public SVNUnlockAction() {
        super(Messages.SVNUnlockAction_title);
        setImageDescriptor(ICON);
    }

    @Override
    public String getGroupName() {
        return "group.svn"; //$NON-NLS-1$
    }

    @Override
    public void run() {
        //action logger
        RepositoryActionLogger.logAction(this.getClass().getName());
        RemoteUnLockAction svnUnlockAction = new RemoteUnLockAction();
        // The hook stays active across the whole loop and is turned off only after the last item.
        svnUnlockAction.activateHook();
        // Objects in the selection that are not view objects are ignored.
        for (Object obj : getSelectedObject()) {
            if (obj instanceof IRepositoryViewObject) {
                IRepositoryViewObject viewObj = (IRepositoryViewObject) obj;
                try {
                    factory.unlock(viewObj);
                } catch (PersistenceException e) {
                    // Each failure is logged and the loop continues with the next item.
                    log.error(e.getMessage(), e);
                } catch (BusinessException e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
        svnUnlockAction.desactivateHook();
        // The viewer is refreshed once, after all items, to show the changed statuses.
        commonViewer.refresh();
    }

    @Override
    protected void doRun() {
        // common run method
    }

    @Override
    public boolean isVisible(IRepositoryViewObject viewObj) {
        // do not show for folder
        if (viewObj instanceof FolderRepositoryObject) {
            return false;
        }
        // Read once here and reused for the DELETED and LOCK_BY_USER checks.
        ERepositoryStatus status = factory.getStatus(viewObj);
        // does not show for deleted repObj
        if (status == ERepositoryStatus.DELETED) {
            return false;
        }

        boolean isSvnProject = new SVNUtil().isSVNProject();
        if (!isSvnProject) {
            // if is not SVN project, return false
            return false;
        }
        // Items open in an editor cannot be unlocked from this action.
        if (RepositoryResourceUtil.isOpenedInEditor(viewObj) != null)
            return false;

        // SVN use a different manner for lock/unlocking items
        if (status == ERepositoryStatus.LOCK_BY_USER) {
            // Only LOCK_BY_USER qualifies, so items locked by someone else or unlocked items hide
            // the action.
            return true;
        }
        return false;
    }

}
