/*
 * Locks the selected repository items through the proxy repository factory. run is overridden
 * directly, so doRun stays empty: it logs the action, activates a RemoteLockAction hook, locks
 * every selected IRepositoryViewObject, deactivates the hook and refreshes the viewer once. A lock
 * that throws is logged and the loop moves on to the next item. isVisible shows the action only
 * for a non-folder, non-deleted item in an SVN project that is not open in an editor and whose
 * status is DEFAULT.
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
import org.talend.repository.remoteprovider.actions.RemoteLockAction;
import org.talend.repository.svnprovider.utils.SVNUtil;
import org.talend.repository.token.RepositoryActionLogger;

public class SVNLockAction extends AbstractRepositoryAction {

    private static final ImageDescriptor ICON = EclipseResourceManager.getImageDescriptor(
            "org.talend.mdm.repository.svn", "/icons/lock.gif");

    /**
     * One factory instance serves both the status checks in isVisible and the lock calls in run.
     */
    IProxyRepositoryFactory factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();

    private static Logger log = Logger.getLogger(SVNLockAction.class);

    public SVNLockAction() {
        super(Messages.SVNLockAction_title);
        setImageDescriptor(ICON);
    }

    public String getGroupName() {
        return "group.svn"; //$NON-NLS-1$
    }

    @Override
    public void run() {
        //action logger
        RepositoryActionLogger.logAction(this.getClass().getName());
        RemoteLockAction svnLockAction = new RemoteLockAction();
        // The hook is activated before any lock and deactivated only after the whole selection is
        // processed.
        svnLockAction.activateHook();
        // Selected objects that are not view objects are skipped without a message.
        for (Object obj : getSelectedObject()) {
            if (obj instanceof IRepositoryViewObject) {
                IRepositoryViewObject viewObj = (IRepositoryViewObject) obj;
                try {
                    factory.lock(viewObj);
                } catch (PersistenceException e) {
                    // Errors are logged per item, so one failing lock does not stop the others.
                    log.error(e.getMessage(), e);
                } catch (BusinessException e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
        svnLockAction.desactivateHook();
        // A single refresh after the loop makes the viewer pick up the new statuses.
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

        // The status is read once and reused for both the DELETED and the DEFAULT checks.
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

        // A non-null result means the item is open in an editor, which hides the action.
        if (RepositoryResourceUtil.isOpenedInEditor(viewObj) != null) {
            return false;
        }

        // SVN use a different manner for lock/unlocking items
        if (status == ERepositoryStatus.DEFAULT) {
            // Requiring DEFAULT here, while the unlock action requires LOCK_BY_USER, means the two
            // are never both shown for the same item.
            return true;
        }
        return false;
    }

}
