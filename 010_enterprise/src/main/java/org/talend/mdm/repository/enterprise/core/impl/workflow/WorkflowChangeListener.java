/*
 * Listens for repository resource changes and acts only on the creation of workflow items. For
 * such an item it schedules work on the UI thread. That work fetches a fresh copy of the item and
 * looks up its view object by id in the container cache. If that object is open in an editor that
 * came from BPM, it tries to lock the item for editing. Errors in that step are logged rather than
 * thrown.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.talend.commons.ui.gmf.util.DisplayUtils;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.repository.core.impl.AbstractRepositoryResourceChangeListener;
import org.talend.mdm.repository.core.service.ContainerCacheService;
import org.talend.mdm.repository.enterprise.utils.WorkflowUtilEx;
import org.talend.mdm.repository.model.mdmproperties.WSWorkflowItem;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.repository.documentation.ERepositoryActionName;
import org.talend.repository.model.IProxyRepositoryFactory;

public class WorkflowChangeListener extends AbstractRepositoryResourceChangeListener {

    private static final Log log = LogFactory.getLog(WorkflowChangeListener.class);

    @Override
    protected boolean isHandleProperty(String propertyName) {
        // Any property other than the create action is ignored, so edits or deletions never
        // trigger locking.
        return propertyName.equals(ERepositoryActionName.CREATE.getName());
    }

    @Override
    protected boolean isHandleItem(Item item) {
        return item instanceof WSWorkflowItem;
    }

    @Override
    protected void run(String propertyName, final Item item) throws Exception {
        lock(item);
    }

    private void lock(final Item item) {
        // asyncExec queues the work on the display thread and returns at once, so run finishes
        // before the lock is attempted.
        DisplayUtils.getDisplay().asyncExec(new Runnable() {

            @Override
            public void run() {

                if (item == null) {
                    return;
                }
                try {
                    IProxyRepositoryFactory factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();
                    // The lock is requested on this refreshed item, not on the item passed to the
                    // listener.
                    Item freshItem = RepositoryResourceUtil.assertItem(item);
                    IRepositoryViewObject iRepositoryViewObject = ContainerCacheService.get(item.getProperty().getId());
                    IEditorReference editorRef = RepositoryResourceUtil.isOpenedInEditor(iRepositoryViewObject);
                    // When the object is not open in any editor, nothing is locked.
                    if (editorRef != null) {
                        // Passing false does not restore an editor that has not been created yet,
                        // so this may be null.
                        IEditorPart editor = editorRef.getEditor(false);
                        boolean isOpenedFromBPM = WorkflowUtilEx.isWorkflowEditorFromBPM(editor);
                        if (isOpenedFromBPM) {
                            // The returned flag is ignored; if the item cannot be locked, the
                            // method simply ends.
                            factory.isEditableAndLockIfPossible(freshItem);
                        }
                    }
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }

        });
    }
}
