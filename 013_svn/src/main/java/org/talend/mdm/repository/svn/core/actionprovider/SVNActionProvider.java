/*
 * Supplies the SVN lock, unlock, branch-switch and copy-to-branch actions for nodes in the
 * repository view. initCommonViewer must run first, since it creates the four actions.
 * updateSelection stores the current selection, and getActions passes it to each candidate action
 * through addAction before asking whether that action is visible for the node. The item's type
 * decides which actions are candidates. Server objects get lock, unlock and copy, process items
 * get lock and unlock, and the workspace root gets the branch switch.
 */
package org.talend.mdm.repository.svn.core.actionprovider;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.navigator.CommonViewer;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.ProcessItem;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.mdm.repository.core.IRepositoryNodeActionProvider;
import org.talend.mdm.repository.core.IRepositoryViewGlobalActionHandler;
import org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem;
import org.talend.mdm.repository.model.mdmproperties.WorkspaceRootItem;
import org.talend.mdm.repository.svn.ui.action.SVNCopyToAnotherBranchAction;
import org.talend.mdm.repository.svn.ui.action.SVNLockAction;
import org.talend.mdm.repository.svn.ui.action.SVNSwitchBranchAction;
import org.talend.mdm.repository.svn.ui.action.SVNUnlockAction;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;

@SuppressWarnings("restriction")
public class SVNActionProvider implements IRepositoryNodeActionProvider {

    // lock
    protected AbstractRepositoryAction lockAction;

    // unlock
    protected AbstractRepositoryAction unlockAction;

    // switch
    protected AbstractRepositoryAction switchBranchAction;
    
    // copy to other branch
    protected AbstractRepositoryAction copyToAnotherBranchAction;
    
    /**
     * Last selection given to updateSelection; it stays null until the first call and is handed
     * unchanged to every action checked afterwards.
     */
    private IStructuredSelection selection;

    /**
     * The selection is pushed into the action before isVisible runs, so visibility is judged
     * against the current selection. If initCommonViewer has not run yet, the action is null and
     * the first call throws a NullPointerException.
     */
    protected void addAction(final List<AbstractRepositoryAction> actions, AbstractRepositoryAction action, IRepositoryViewObject viewObj) {
        action.selectionChanged(selection);
        if (action.isVisible(viewObj)) {
            actions.add(action);
        }
    }

    /**
     * Builds a new list on each call, holding only the visible candidates. For example, a
     * workspace root yields at most the switch action, and an item of any other type yields an
     * empty list.
     */
    public List<AbstractRepositoryAction> getActions(IRepositoryViewObject viewObj) {
        final List<AbstractRepositoryAction> actions = new LinkedList<AbstractRepositoryAction>();
        Item item = viewObj.getProperty().getItem();
        if (item instanceof MDMServerObjectItem) {
            addAction(actions, lockAction, viewObj);
            addAction(actions, unlockAction, viewObj);
            
            // copy to another branch
            addAction(actions, copyToAnotherBranchAction, viewObj);
        }
        if (item instanceof ProcessItem) {
            addAction(actions, lockAction, viewObj);
            addAction(actions, unlockAction, viewObj);
        }
        
        if (item instanceof WorkspaceRootItem) {
            addAction(actions, switchBranchAction, viewObj);
        }
        return actions;
    }

    /**
     * This provider offers no open action or editor input, so both methods return null.
     */
    public AbstractRepositoryAction getOpenAction(IRepositoryViewObject element) {
        return null;
    }

    @Override
    public IRepositoryViewEditorInput getOpenEditorInput(IRepositoryViewObject element) {
        return null;
    }

    /**
     * Each call creates four new action instances, replacing any earlier ones, and binds them to
     * the given viewer.
     */
    public void initCommonViewer(final CommonViewer commonViewer) {

        lockAction = new SVNLockAction();
        unlockAction = new SVNUnlockAction();
        switchBranchAction = new SVNSwitchBranchAction();
        copyToAnotherBranchAction = new SVNCopyToAnotherBranchAction();

        lockAction.initCommonViewer(commonViewer);
        unlockAction.initCommonViewer(commonViewer);
        switchBranchAction.initCommonViewer(commonViewer);
        copyToAnotherBranchAction.initCommonViewer(commonViewer);
    }

    /**
     * The handler is ignored.
     */
    public void setRepositoryViewGlobalActionHandler(IRepositoryViewGlobalActionHandler handler) {
    }

    public void updateSelection(IStructuredSelection selection) {
        this.selection = selection;
    }
}
