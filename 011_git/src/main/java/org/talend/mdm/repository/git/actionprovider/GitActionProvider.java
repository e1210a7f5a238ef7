/*
 * Supplies the Git lock, unlock and copy-to-branch actions for a repository view node.
 * initCommonViewer creates the three actions once, and updateSelection stores the current
 * selection. getActions then passes that selection to each candidate action and keeps only the
 * ones that report themselves visible for the node. The provider offers no open action or editor
 * input, and it ignores the global action handler.
 */
package org.talend.mdm.repository.git.actionprovider;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.navigator.CommonViewer;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ProcessItem;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.dataquality.properties.TDQMatchRuleItem;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.mdm.repository.core.IRepositoryNodeActionProvider;
import org.talend.mdm.repository.core.IRepositoryViewGlobalActionHandler;
import org.talend.mdm.repository.git.actions.GitCopyToAnotherBranchAction;
import org.talend.mdm.repository.git.actions.GitLockAction;
import org.talend.mdm.repository.git.actions.GitUnlockAction;
import org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;

public class GitActionProvider implements IRepositoryNodeActionProvider {

    /**
     * Holds the last selection passed to updateSelection; it is null until the first call.
     */
    private IStructuredSelection selection;

    protected AbstractRepositoryAction copyToAnotherBranchAction;

    protected AbstractRepositoryAction lockAction;

    protected AbstractRepositoryAction unlockAction;

    /**
     * Server-object items can get all three actions. Process and match-rule items can get only
     * lock and unlock. Any other item gets an empty list.
     */
    @Override
    public List<AbstractRepositoryAction> getActions(IRepositoryViewObject viewObj) {

        List<AbstractRepositoryAction> actions = new LinkedList<AbstractRepositoryAction>();

        Item item = viewObj.getProperty().getItem();
        if (item instanceof MDMServerObjectItem) {
            addAction(actions, lockAction, viewObj);
            addAction(actions, unlockAction, viewObj);
            addAction(actions, copyToAnotherBranchAction, viewObj);
        }

        if (item instanceof ProcessItem || item instanceof TDQMatchRuleItem) {
            addAction(actions, lockAction, viewObj);
            addAction(actions, unlockAction, viewObj);
        }

        return actions;
    }

    /**
     * initCommonViewer must have run first, because the action fields stay null until then. The
     * stored selection is handed to the action before isVisible because visibility may depend on
     * the selected objects, so updateSelection should come before getActions.
     */
    private void addAction(List<AbstractRepositoryAction> actions, AbstractRepositoryAction action, IRepositoryViewObject viewObj) {
        action.selectionChanged(selection);
        if (action.isVisible(viewObj)) {
            actions.add(action);
        }
    }

    @Override
    public void initCommonViewer(CommonViewer commonViewer) {

        copyToAnotherBranchAction = new GitCopyToAnotherBranchAction();
        copyToAnotherBranchAction.initCommonViewer(commonViewer);

        lockAction = new GitLockAction();
        lockAction.initCommonViewer(commonViewer);

        unlockAction = new GitUnlockAction();
        unlockAction.initCommonViewer(commonViewer);
    }

    @Override
    public void setRepositoryViewGlobalActionHandler(IRepositoryViewGlobalActionHandler repositoryViewGlobalActionHandler) {
        ;
    }

    @Override
    public void updateSelection(IStructuredSelection sel) {
        this.selection = sel;
    }

    @Override
    public IRepositoryViewEditorInput getOpenEditorInput(IRepositoryViewObject viewObj) {
        return null;
    }

    @Override
    public AbstractRepositoryAction getOpenAction(IRepositoryViewObject viewObj) {
        return null;
    }

}
