package org.talend.mdm.workbench.enterprice.actions;

import java.util.Set;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.talend.core.model.properties.Item;
import org.talend.mdm.repository.core.service.IMatchRuleMapInfoService;
import org.talend.mdm.repository.model.mdmproperties.WSDataModelItem;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;
import org.talend.mdm.repository.utils.ServiceUtil;

import com.amalto.workbench.actions.IMatchRuleMapInfoOperationExAdapter;

/**
 * Carries entity and element renames and entity deletes into the match-rule map info of the edited data model: the
 * item of the active editor (the studio's data model editor), handed to the map info service. With no workbench
 * running, or no data model editor active, no data model is edited and nothing changes.
 */
public class MatchRuleMapInfoOperationExAdapter implements IMatchRuleMapInfoOperationExAdapter {

    public void renameEntityMapinfo(String oldName, String newName) {
        Item item = getEditedDataModel();
        if (item != null) {
            getService().renameEntityMapinfo(item, oldName, newName);
        }
    }

    public void renameElementMapinfo(Set<String> oldPaths, String newName) {
        Item item = getEditedDataModel();
        if (item != null) {
            getService().renameElementMapinfo(item, oldPaths, newName);
        }
    }

    public void deleteEntityMapInfo(String entityName) {
        Item item = getEditedDataModel();
        if (item != null) {
            getService().deleteEntityMapinfo(item, entityName);
        }
    }

    private static IMatchRuleMapInfoService getService() {
        return (IMatchRuleMapInfoService) ServiceUtil.getService(IMatchRuleMapInfoService.class);
    }

    /**
     * The data model item of the active editor, or null.
     */
    private static Item getEditedDataModel() {
        if (!PlatformUI.isWorkbenchRunning() || getService() == null) {
            return null;
        }
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage page = window == null ? null : window.getActivePage();
        IEditorPart editor = page == null ? null : page.getActiveEditor();
        IEditorInput input = editor == null ? null : editor.getEditorInput();
        Item item = input instanceof IRepositoryViewEditorInput ? ((IRepositoryViewEditorInput) input).getInputItem() : null;
        return item instanceof WSDataModelItem ? item : null;
    }
}
